/*
 * Holds the string keys used to look up component parameters: connection details, database,
 * schema, table, query, ELT schema and table names, and the existing-connection flag.
 */
package almero.connector.talend.client;

public class ComponentParameters {

    public static final String UNIQUE_NAME_PARAM = "unique_name";
    public static final String HOST_PARAM = "host";
    public static final String PORT_PARAM = "port";
    public static final String TYPE_PARAM = "type";
    public static final String DB_NAME_PARAM = "dbname";
    public static final String SCHEMA_DB_PARAM = "schema_db";
    public static final String DB_SCHEMA_PARAM = "db_schema";
    public static final String TABLE_SCHEMA_PARAM = "tableschema";
    public static final String TABLE_PARAM = "table";
    public static final String QUERY_PARAM = "query";
    public static final String PROPERTIES_PARAM = "properties";
    public static final String CONNECTION_PARAM = "connection";

    public static final String ELT_SCHEMA_NAME = "elt_schema_name";
    public static final String ELT_TABLE_NAME = "elt_table_name";

    public static final String USE_EXISTING_CONNECTION = "use_existing_connection";

    /**
     * Private constructor: the class only carries constants and cannot be instantiated from
     * outside.
     */
    private ComponentParameters() {

    }

}
