// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.spi;

/**
 * Code of the kind of items a connector makes.
 */
public record ItemCode(String code) {

    public static ItemCode dataProcessCode() {
        return new ItemCode("dataprocess");
    }
}
