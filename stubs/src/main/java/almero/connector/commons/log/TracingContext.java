// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.log;

import org.jetbrains.annotations.NotNull;

/**
 * What a log line belongs to: an operation of the platform and the connection it runs on.
 */
public final class TracingContext {

    private final String operation;
    private final String name;

    private TracingContext(@NotNull String operation, @NotNull String name) {
        this.operation = operation;
        this.name = name;
    }

    public static TracingContext synchronize(@NotNull String connectionCode) {
        return new TracingContext("synchronize", connectionCode);
    }

    public static TracingContext newConnector(@NotNull String name) {
        return new TracingContext("new_connector", name);
    }

    @Override
    public String toString() {
        return operation + ":" + name;
    }
}
