// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.log;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Structured logger: one event name with its fields a line, written through {@link System.Logger}.
 */
public final class SimpleLogger {

    private final System.Logger logger;

    private SimpleLogger(@NotNull System.Logger logger) {
        this.logger = logger;
    }

    public static SimpleLogger of(@NotNull Class<?> type) {
        return new SimpleLogger(System.getLogger(type.getName()));
    }

    public Entry entry(@NotNull String event) {
        return new Entry(event);
    }

    /**
     * One log line being built.
     */
    public final class Entry {
        private final String event;
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private Entry(@NotNull String event) {
            this.event = event;
        }

        public Entry context(@Nullable TracingContext ctx) {
            return with("ctx", ctx);
        }

        public Entry with(@NotNull String key, @Nullable Object value) {
            fields.put(key, value);
            return this;
        }

        public Entry startTime(@NotNull Instant startTime) {
            return with("duration_ms", Duration.between(startTime, Instant.now()).toMillis());
        }

        public void debug() {
            log(System.Logger.Level.DEBUG, null);
        }

        public void info() {
            log(System.Logger.Level.INFO, null);
        }

        public void warn() {
            log(System.Logger.Level.WARNING, null);
        }

        public void error() {
            log(System.Logger.Level.ERROR, null);
        }

        public void error(@Nullable Throwable throwable) {
            log(System.Logger.Level.ERROR, throwable);
        }

        /**
         * Log at error level and return the exception for the caller to throw.
         */
        public <E extends Throwable> E exception(@NotNull Function<String, E> factory) {
            error();
            return factory.apply(toString());
        }

        /**
         * Log at error level and return the exception, caused by the given one, for the caller to throw.
         */
        public <E extends Throwable> E exception(@NotNull Throwable cause, @NotNull BiFunction<String, Throwable, E> factory) {
            error(cause);
            return factory.apply(toString(), cause);
        }

        private void log(@NotNull System.Logger.Level level, @Nullable Throwable throwable) {
            if (logger.isLoggable(level)) {
                logger.log(level, toString(), throwable);
            }
        }

        @Override
        public String toString() {
            final StringBuilder line = new StringBuilder(event);
            fields.forEach((key, value) -> line.append(' ').append(key).append('=').append(value));
            return line.toString();
        }
    }
}
