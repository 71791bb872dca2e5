// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.source;

import java.util.UUID;

/**
 * A text metadata that a connector gives its items.
 */
public record StringSourceTechnicalMetadata(UUID id, String label) {

    @Override
    public String toString() {
        return label;
    }
}
