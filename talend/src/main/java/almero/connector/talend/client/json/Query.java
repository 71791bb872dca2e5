/*
 * Holds one query string read from JSON into ImmutableQuery.
 */
package almero.connector.talend.client.json;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(as = ImmutableQuery.class)
public interface Query {

    /**
     * Required: if it is missing or null, ImmutableQuery's build throws IllegalStateException.
     */
    String getStoredValue();

}
