// Stand-in for the almero platform, the host that loads connector plug-ins (not rebuilt here): it does the
// platform's part of a synchronization and no more.
package almero.connector.host;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.pf4j.DefaultPluginManager;

import almero.connector.ConnectorConfigurationException;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.JCustomItemCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.SourceItem;
import almero.connector.source.SourceSection;
import almero.connector.source.StringSourceConnectionConfigurationProperty;
import almero.connector.spi.SourceConnectorConfiguration;

/**
 * Finds the connector factories on the class path, prints their configuration, makes a connector from the
 * settings given as {@code key=value} arguments, synchronizes it and prints its items.
 * Arguments: the connection's name, then its settings.
 */
public final class PlatformRunner {

    private PlatformRunner() {
    }

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("usage: PlatformRunner <connection name> [setting=value ...]");
            System.exit(2);
        }
        final Map<String, String> arguments = Arrays.stream(args, 1, args.length)
                .map(argument -> argument.split("=", 2))
                .collect(Collectors.toMap(pair -> pair[0], pair -> pair.length > 1 ? pair[1] : ""));
        final List<JConnectorFactory> factories = new DefaultPluginManager().getExtensions(JConnectorFactory.class);
        if (factories.isEmpty()) {
            System.err.println("no connector found on the class path");
            System.exit(1);
        }
        for (final JConnectorFactory factory : factories) {
            final SourceConnectorConfiguration configuration = factory.configuration();
            System.out.println("connector " + configuration.connectorId().name());
            final PropertyValueMap settings = PropertyValueMap.create();
            for (final SourceSection section : configuration.dataStorageForm().sections()) {
                for (final StringSourceConnectionConfigurationProperty property : section.properties()) {
                    final String key = property.key().key();
                    System.out.println("  setting " + key + ": " + property.label() + (property.required() ? " (required)" : ""));
                    settings.put(property, arguments.get(key));
                }
            }
            System.out.println("  technical metadata: " + configuration.technicalMetadata());
            try {
                final Iterator<SourceItem> items = ((JCustomItemCollect) factory.newConnector(settings, args[0])).doSync();
                int count = 0;
                while (items.hasNext()) {
                    final SourceItem item = items.next();
                    count++;
                    System.out.println("item " + item.name() + " (" + item.nativePath() + ")");
                    System.out.println("  inputs:  " + item.itemReferenceIn());
                    System.out.println("  outputs: " + item.itemReferenceOut());
                    System.out.println("  metadata: " + item.technicalMetadata());
                }
                System.out.println(count + " item(s)");
            } catch (ConnectorConfigurationException e) {
                System.err.println("configuration error: " + e.getMessage());
                System.exit(1);
            }
        }
    }
}
