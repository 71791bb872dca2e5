// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.db;

import org.jetbrains.annotations.Nullable;

/**
 * Database engines, with their identifier quoting rules.
 */
public enum DbEngine {
    BIGQUERY, MYSQL, ORACLE, POSTGRESQL, REDSHIFT, SNOWFLAKE, SQLSERVER, UNKNOWN;

    /**
     * Remove the engine's quotes around an identifier.
     *
     * @param identifier identifier, quoted or not
     * @return the identifier without its quotes
     * @throws IllegalArgumentException when a quote is opened and not closed
     */
    @Nullable
    public String unescape(@Nullable String identifier) {
        if (identifier == null || identifier.isEmpty()) {
            return identifier;
        }
        final char closing = closingQuote(identifier.charAt(0));
        if (closing == 0) {
            return identifier;
        }
        if (identifier.length() < 2 || identifier.charAt(identifier.length() - 1) != closing) {
            throw new IllegalArgumentException("Unclosed quote in identifier " + identifier);
        }
        return identifier.substring(1, identifier.length() - 1);
    }

    private char closingQuote(char opening) {
        if (opening == '"') {
            return '"';
        }
        if (opening == '`' && (this == MYSQL || this == BIGQUERY)) {
            return '`';
        }
        if (opening == '[' && this == SQLSERVER) {
            return ']';
        }
        return 0;
    }
}
