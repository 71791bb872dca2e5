/*
 * Declares the two connection settings the factory shows on its form: a required root path and an
 * optional context name, each bound to a fixed UUID and configuration key.
 */
package almero.connector.talend;

import java.util.UUID;

import almero.connector.config.ConfigPropertyKey;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

public final class TalendConnectorConfig {

        public static final StringSourceConnectionConfigurationProperty TALEND_ROOT_PATH = ConnectorBuilders.requiredStringConfig(
                UUID.fromString("17735d5f-0a56-471f-b4b6-93419083c41e"),
                ConfigPropertyKey.of("connection.path"),
                "Root Path");

        /**
         * Read by the factory as a comma-separated list of names.
         */
        public static final StringSourceConnectionConfigurationProperty TALEND_CONTEXT = ConnectorBuilders.stringConfig(
                UUID.fromString("608c0e59-ccbb-46f8-9e44-51785d9da3c1"),
                ConfigPropertyKey.of("context.name"),
                "Context Name");
}
