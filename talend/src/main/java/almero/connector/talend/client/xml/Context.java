/*
 * Describes a named context whose contextParameter children, placed directly under it without a
 * wrapper, form its parameter list. Jackson builds it through the generated immutable class, which
 * requires a name.
 */
package almero.connector.talend.client.xml;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(as = ImmutableContext.class)
@ImmutablePojo
public interface Context {

    String getName();

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "contextParameter")
    List<Parameter> getParameters();
}
