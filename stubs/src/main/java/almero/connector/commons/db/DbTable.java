// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.db;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A table of a database server.
 */
public record DbTable(@NotNull DbEngine engine, @Nullable String host, @Nullable Integer port,
                      @Nullable String database, @Nullable String schema, @Nullable String table) {

    public static Builder builder(@NotNull DbEngine engine) {
        return new Builder(engine);
    }

    public static final class Builder {
        private final DbEngine engine;
        private String host;
        private Integer port;
        private String database;
        private String schema;
        private String table;

        private Builder(@NotNull DbEngine engine) {
            this.engine = engine;
        }

        public Builder host(@Nullable String host) {
            this.host = host;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder database(@Nullable String database) {
            this.database = database;
            return this;
        }

        public Builder schema(@Nullable String schema) {
            this.schema = schema;
            return this;
        }

        public Builder table(@Nullable String table) {
            this.table = table;
            return this;
        }

        public DbTable build() {
            return new DbTable(engine, host, port, database, schema, table);
        }
    }
}
