// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.db;

import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.util.StringUtil;
import almero.connector.source.InternItemReference;

/**
 * Makes the references of database tables for one connection of a connector.
 */
public record DbReferenceFactory(@NotNull String connectorId, @NotNull String connectionName) {

    /**
     * @param table the table
     * @param isMultiCatalog true to keep the database in the reference's path
     * @return the table's reference, null when it has no name
     */
    @Nullable
    public InternItemReference itemReference(@NotNull DbTable table, boolean isMultiCatalog) {
        if (StringUtil.isEmpty(table.table())) {
            return null;
        }
        final String host = table.port() == null ? table.host() : table.host() + ":" + table.port();
        return new InternItemReference(table.engine(), host,
                Stream.of(isMultiCatalog ? table.database() : null, table.schema(), table.table())
                        .filter(StringUtil::nonEmpty)
                        .toList());
    }
}
