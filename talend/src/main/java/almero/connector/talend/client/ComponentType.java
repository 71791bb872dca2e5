/*
 * Maps component labels to a component type and the database engine each type is tied to. Lookups
 * compare labels exactly and case-sensitively over all constants. Unmatched labels resolve to
 * UNKNOWN, whose engine is also UNKNOWN.
 */
package almero.connector.talend.client;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import almero.connector.commons.db.DbEngine;

public enum ComponentType {
    REDSHIFT_INPUT("tRedshiftInput",DbEngine.REDSHIFT),

    REDSHIFT_OUTPUT("tRedshiftOutput", DbEngine.REDSHIFT),

    SNOWFLAKE_INPUT("tSnowflakeInput",DbEngine.SNOWFLAKE),

    SNOWFLAKE_OUTPUT("tSnowflakeOutput", DbEngine.SNOWFLAKE),

    SNOWFLAKE_ROW("tSnowflakeRow", DbEngine.SNOWFLAKE),

    ORACLE_INPUT("tOracleInput", DbEngine.ORACLE),

    ORACLE_OUTPUT("tOracleOutput", DbEngine.ORACLE),

    MSSQLSERVER_INPUT("tMSSqlInput", DbEngine.SQLSERVER),

    MSSQLSERVER_OUTPUT("tMSSqlOutput",DbEngine.SQLSERVER),

    MYSQL_INPUT("tMysqlInput", DbEngine.MYSQL),

    MYSQL_OUTPUT("tMysqlOutput",DbEngine.MYSQL),

    POSTGRESQL_INPUT("tPostgresqlInput", DbEngine.POSTGRESQL),

    POSTGRESQL_OUTPUT("tPostgresqlOutput", DbEngine.POSTGRESQL),

    /**
     * The ELT map component has no engine of its own, so it shares UNKNOWN with the fallback
     * constant.
     */
    ELT_MAP("tELTMap", DbEngine.UNKNOWN),

    UNKNOWN("unknown", DbEngine.UNKNOWN);

    private final String label;

    private final DbEngine dbEngine;

    ComponentType(String label, DbEngine dbEngine) {
        this.label = label;
        this.dbEngine = dbEngine;
    }

    public DbEngine getDbEngine() {
        return dbEngine;
    }

    @NotNull
    public static ComponentType valueOfLabel(String label) {
        for (ComponentType e : values()) {
            if (e.label.equals(label)) {
                return e;
            }
        }
        return UNKNOWN;
    }

    /**
     * Reports whether a label is known; the literal unknown counts as contained because UNKNOWN
     * carries that label.
     */
    public static boolean contains(String label) {
        return Arrays.stream(values()).anyMatch(eligibleType -> eligibleType.label.equals(label));
    }

    @Override
    public String toString() {
        return label;
    }
}
