// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.source;

public record ConnectorId(String name) {
}
