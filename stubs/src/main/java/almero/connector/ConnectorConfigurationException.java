// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector;

import scala.Option;

/**
 * A connection whose settings can't make a connector.
 */
public class ConnectorConfigurationException extends RuntimeException {

    public ConnectorConfigurationException(String message) {
        super(message);
    }

    public ConnectorConfigurationException(String message, Option<Throwable> cause) {
        super(message, cause.getOrElse(() -> null));
    }
}
