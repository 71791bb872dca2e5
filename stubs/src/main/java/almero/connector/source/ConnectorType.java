// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.source;

/**
 * Kind of items a connector brings to the catalog.
 */
public record ConnectorType(String name) {

    public static ConnectorType dataprocess() {
        return new ConnectorType("dataprocess");
    }
}
