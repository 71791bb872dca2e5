// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.zeepath;

import java.util.List;

public final class ZeePaths {

    private ZeePaths() {
    }

    /**
     * @return the native path of an item: its parts joined by slashes
     */
    public static String nativePath(List<String> parts) {
        return String.join("/", parts);
    }
}
