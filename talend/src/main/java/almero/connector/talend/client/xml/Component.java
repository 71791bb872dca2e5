/*
 * Mutable Jackson XML binding for one node element. The componentName attribute fills the type,
 * and each elementParameter child becomes one entry of the parameter list, with no wrapper element
 * around them.
 */
package almero.connector.talend.client.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Component {


    @Nullable
    @JacksonXmlProperty(isAttribute = true, localName = "componentName")
    private String type;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "elementParameter")
    private List<ComponentParameter> parameterList = new ArrayList<>();


    //region accessor
    @Nullable
    public String getType() {
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    /**
     * Returns a read-only view, so callers cannot add parameters through it.
     */
    public List<ComponentParameter> getParameterList() {
        return Collections.unmodifiableList(parameterList);
    }

    public void setParameterList(List<ComponentParameter> parameterList) {
        // Keeps a read-only view of the caller's list rather than a copy, so the caller's own
        // later changes still show through; a null list fails here.
        this.parameterList = Collections.unmodifiableList(parameterList);
    }

    //endregion
}
