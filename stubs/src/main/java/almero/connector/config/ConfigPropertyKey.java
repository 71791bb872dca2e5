// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.config;

/**
 * Key of a connection setting.
 */
public record ConfigPropertyKey(String key) {

    public static ConfigPropertyKey of(String key) {
        return new ConfigPropertyKey(key);
    }
}
