/*
 * Defines the connection fields read from JSON: account, db and schemaName map to stored values.
 * Jackson deserializes into the generated immutable class, which rejects any missing field.
 */
package almero.connector.talend.client.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(as = ImmutableConnection.class)
public interface Connection {

    @JsonProperty("account")
    StoredValue getAccount();

    @JsonProperty("db")
    StoredValue getDatabase();

    @JsonProperty("schemaName")
    StoredValue getSchema();

    ReferencedComponent getReferencedComponent();
}
