/*
 * Value record for one table that a parsed statement names. Engine and table are always set, while
 * database and schema stay null when the SQL name leaves them out.
 */
package almero.connector.commons.sql.parser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.db.DbEngine;

/**
 * A table named by a SQL statement, identifiers unquoted.
 */
public record SqlTable(@NotNull DbEngine engine, @Nullable String database, @Nullable String schema, @NotNull String table) {

    /**
     * Static factory equal to the canonical constructor. Record equality compares all four
     * components, so the same name under another engine is a different table.
     */
    public static SqlTable of(@NotNull DbEngine engine, @Nullable String database, @Nullable String schema, @NotNull String table) {
        return new SqlTable(engine, database, schema, table);
    }
}
