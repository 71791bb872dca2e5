/*
 * Locates a database, schema and account, each as a StoredValue, and Jackson binds it through
 * ImmutableReference.
 */
package almero.connector.talend.client.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(as = ImmutableReference.class)
public interface Reference {

    /**
     * The JSON key is db, not database, and all three keys are required.
     */
    @JsonProperty("db")
    StoredValue getDatabase();

    @JsonProperty("schemaName")
    StoredValue getSchema();

    @JsonProperty("account")
    StoredValue getAccount();

}
