/*
 * Binds an elementParameter of a job node through Jackson XML, reading its name and value
 * attributes; when the value attribute is absent the field stays null.
 */
package almero.connector.talend.client.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import org.jetbrains.annotations.Nullable;

/**
 * An {@code elementParameter} of a job's {@code node}.
 */
public class ComponentParameter {

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    private String name;

    @Nullable
    @JacksonXmlProperty(isAttribute = true, localName = "value")
    private String value;

    //region accessor
    public String getName() {
        return name;
    }

    @Nullable
    public String getValue() {
        return value;
    }
    //endregion
}
