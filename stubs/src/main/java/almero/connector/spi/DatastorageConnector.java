// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.spi;

/**
 * A connector made by a connector factory for one connection.
 */
public interface DatastorageConnector {
}
