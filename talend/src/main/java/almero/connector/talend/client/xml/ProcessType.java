/*
 * Root binding for a ProcessType document in the talendfile namespace. Node, connection and
 * context elements sit directly under the root without wrappers and become the component,
 * connection and context lists. The defaultContext attribute is read into a plain string.
 */
package almero.connector.talend.client.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@JacksonXmlRootElement(namespace = "talendfile", localName = "ProcessType")
public class ProcessType {

    @JacksonXmlProperty(isAttribute = true, localName = "defaultContext")
    private String defaultContext;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "node")
    private List<Component> componentList = new ArrayList<>();

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "connection")
    private List<Connection> connectionList = new ArrayList<>();

    /**
     * Has no initializer, so it stays null when the document has no context elements, unlike the
     * two lists above, which start empty.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "context")
    private List<Context> contextList;

    /**
     * Carries no XML annotation and is assigned through setXmiProperty.
     */
    private XMIProperty xmiProperty;

    //region accessor
    public String getDefaultContext() {
        return defaultContext;
    }

    /**
     * Both list getters return read-only views over the bound lists.
     */
    public List<Component> getComponentList() {
        return Collections.unmodifiableList(componentList);
    }

    public List<Connection> getConnectionList() {
        return Collections.unmodifiableList(connectionList);
    }

    /**
     * Returns the list as bound, not wrapped, and may be null.
     */
    public List<Context> getContextList() {
        return contextList;
    }

    @SuppressFBWarnings
    public XMIProperty getXmiProperty() {
        return xmiProperty;
    }

    @SuppressFBWarnings
    public void setXmiProperty(XMIProperty xmiProperty) {
        this.xmiProperty = xmiProperty;
    }
    //endregion

}
