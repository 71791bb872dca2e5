/*
 * Declares a value type holding one stored table name, which Jackson deserializes into its
 * generated immutable implementation.
 */
package almero.connector.talend.client.json;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import almero.connector.commons.immutables.ImmutablePojo;

@JsonDeserialize(as = ImmutableTable.class)
@ImmutablePojo
public interface Table {

    StoredValue getTableName();
}
