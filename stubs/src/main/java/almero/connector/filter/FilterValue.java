// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.filter;

/**
 * Value of a filterable attribute of an item.
 */
public record FilterValue(String value) {

    public static FilterValue text(String value) {
        return new FilterValue(value);
    }
}
