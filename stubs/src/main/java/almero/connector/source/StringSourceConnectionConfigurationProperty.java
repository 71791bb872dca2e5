// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.source;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;

/**
 * A text setting of a connection.
 */
public record StringSourceConnectionConfigurationProperty(UUID id, ConfigPropertyKey key, String label, boolean required) {

    @Override
    public String toString() {
        return key.key();
    }
}
