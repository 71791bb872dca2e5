// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.util;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(@Nullable String value) {
        return value == null || value.isEmpty();
    }

    public static boolean nonEmpty(@Nullable String value) {
        return !isEmpty(value);
    }

    public static boolean noneEmpty(String... values) {
        return Arrays.stream(values).allMatch(StringUtil::nonEmpty);
    }

    /**
     * @return the value, or the fallback when the value is empty
     */
    public static String defaultTo(@Nullable String value, @Nullable String fallback) {
        return nonEmpty(value) ? value : fallback;
    }
}
