package almero.connector.commons.sql.parser;

/**
 * SQL that could not be read or parsed.
 */
public class SqlParserException extends RuntimeException {

    public SqlParserException(String message) {
        super(message);
    }

    /**
     * Matches the (message, cause) factory that every parse failure is built with.
     */
    public SqlParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
