// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.libs.time;

import java.time.Instant;

public final class TimeKeeper {

    private TimeKeeper() {
    }

    public static Instant now() {
        return Instant.now();
    }
}
