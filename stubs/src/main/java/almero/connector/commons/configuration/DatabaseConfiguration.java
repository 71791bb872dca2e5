// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.configuration;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

/**
 * Settings shared by the database connectors.
 */
public final class DatabaseConfiguration {

    /** "true" when item references keep the database (catalog) in their path. */
    public static final StringSourceConnectionConfigurationProperty MULTI_CATALOG_ENABLED = ConnectorBuilders.stringConfig(
            UUID.fromString("5b0e2f4c-3d51-4c8e-9a37-6f2d8c1b7e90"),
            ConfigPropertyKey.of("multi.catalog.enabled"),
            "Multi-catalog enabled");

    private DatabaseConfiguration() {
    }
}
