// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.filter;

public record FilterKeyValue(FilterKey key, FilterValue value) {

    public static FilterKeyValue of(FilterKey key, FilterValue value) {
        return new FilterKeyValue(key, value);
    }
}
