// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.util;

import java.time.Instant;

public final class DateUtil {

    private DateUtil() {
    }

    /**
     * @return the instant as ISO-8601 text
     */
    public static String display(Instant instant) {
        return instant.toString();
    }
}
