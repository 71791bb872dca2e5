// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.jdk;

import org.pf4j.ExtensionPoint;

import almero.connector.spi.DatastorageConnector;
import almero.connector.spi.SourceConnectorConfiguration;

/**
 * What a connector plug-in gives the platform: its configuration, and a connector for each connection.
 */
public abstract class JConnectorFactory implements ExtensionPoint {

    public abstract SourceConnectorConfiguration configuration();

    public abstract DatastorageConnector newConnector(PropertyValueMap configuration, String name);
}
