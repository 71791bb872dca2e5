// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.jdk;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.source.ConnectorId;
import almero.connector.source.SourceItem;
import almero.connector.source.SourcePropertyForm;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;
import almero.connector.source.StringSourceTechnicalMetadata;
import almero.connector.spi.SourceConnectorConfiguration;

/**
 * Builders of what a connector tells the platform.
 */
public final class ConnectorBuilders {

    private ConnectorBuilders() {
    }

    public static StringSourceConnectionConfigurationProperty requiredStringConfig(UUID id, ConfigPropertyKey key, String label) {
        return new StringSourceConnectionConfigurationProperty(id, key, label, true);
    }

    public static StringSourceConnectionConfigurationProperty stringConfig(UUID id, ConfigPropertyKey key, String label) {
        return new StringSourceConnectionConfigurationProperty(id, key, label, false);
    }

    public static StringSourceTechnicalMetadata stringData(UUID id, String label) {
        return new StringSourceTechnicalMetadata(id, label);
    }

    public static SourceConnectorConfiguration.Builder sourceConnectorConfiguration(ConnectorId connectorId) {
        return new SourceConnectorConfiguration.Builder(connectorId);
    }

    public static SourcePropertyForm.Builder sourcePropertyForm(UUID id) {
        return new SourcePropertyForm.Builder(id);
    }

    public static SourceSection.Builder sourceSection(String label) {
        return new SourceSection.Builder(label);
    }

    /**
     * @return the builder of a data process item
     */
    public static SourceItem.Builder sourceProcess(String name) {
        return new SourceItem.Builder(name);
    }
}
