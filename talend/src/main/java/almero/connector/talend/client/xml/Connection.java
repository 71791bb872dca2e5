package almero.connector.talend.client.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

/**
 * A {@code connection} of a job: a link from one component to another.
 */
public class Connection {

    @JacksonXmlProperty(isAttribute = true, localName = "connectorName")
    private String connectorName;

    /**
     * The link's source is exposed as input and its target as output. ELT lookups match a map's
     * name against these two ends.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "source")
    private String input;

    @JacksonXmlProperty(isAttribute = true, localName = "target")
    private String output;

    //region accessor
    public String getConnectorName() {
        return connectorName;
    }

    public String getInput() {
        return input;
    }

    public String getOutput() {
        return output;
    }
    //endregion
}
