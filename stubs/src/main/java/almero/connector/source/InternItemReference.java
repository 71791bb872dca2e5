// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.source;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.db.DbEngine;

/**
 * Reference to an item of the catalog: its engine, its host (with the port when known) and its path.
 */
public record InternItemReference(@NotNull DbEngine engine, @Nullable String host, @NotNull List<String> path) {

    @Override
    public String toString() {
        return engine.name().toLowerCase() + "://" + (host == null ? "" : host) + "/" + String.join("/", path);
    }
}
