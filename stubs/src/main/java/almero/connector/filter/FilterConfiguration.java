// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.filter;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public final class FilterConfiguration {

    private static final StringSourceConnectionConfigurationProperty FILTER = ConnectorBuilders.stringConfig(
            UUID.fromString("c4a1f0d2-7e3b-4b59-8d6a-2f9e1c0b5a73"),
            ConfigPropertyKey.of("filter"),
            "Filter");

    private FilterConfiguration() {
    }

    /**
     * @return the setting that holds a connection's filter, in the language of {@link FilterParser}
     */
    public static StringSourceConnectionConfigurationProperty filterConf() {
        return FILTER;
    }
}
