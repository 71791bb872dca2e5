/*
 * Holds one name and value pair, read from XML attributes of the same names. Jackson builds it
 * through the generated immutable class, whose builder fails if either is missing.
 */
package almero.connector.talend.client.xml;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(as = ImmutableParameter.class)
@ImmutablePojo
public interface Parameter {

    @JacksonXmlProperty(isAttribute = true, localName = "name")
    String getName();

    @JacksonXmlProperty(isAttribute = true, localName = "value")
    String getValue();
}
