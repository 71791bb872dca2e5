// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.filter;

/**
 * Name of a filterable attribute of an item.
 */
public record FilterKey(String name) {

    public static FilterKey of(String name) {
        return new FilterKey(name);
    }
}
