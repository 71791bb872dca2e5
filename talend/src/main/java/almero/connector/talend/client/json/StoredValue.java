/*
 * Wraps one string read from JSON, deserialized as ImmutableStoredValue.
 */
package almero.connector.talend.client.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(as = ImmutableStoredValue.class)
public interface StoredValue {
    /**
     * The JSON key differs from the getter name and is required.
     */
    @JsonProperty("storedValue")
    String getValue();
}
