package almero.connector.commons.sql.parser;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.immutables.ImmutablePojo;

/**
 * One parsed SQL statement with the tables it reads (sources) and writes (targets).
 */
@ImmutablePojo
public interface SqlStatement {

    /**
     * Null for stream or file input; otherwise the sanitized string, or the raw expression.
     */
    @Nullable
    String statement();

    List<SqlTable> sourceTables();

    List<SqlTable> targetTables();
}
