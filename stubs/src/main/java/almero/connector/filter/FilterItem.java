// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.filter;

import java.util.List;

/**
 * The filterable attributes of one item.
 */
public record FilterItem(List<FilterKeyValue> values) {

    public static FilterItem of(FilterKeyValue... values) {
        return new FilterItem(List.of(values));
    }
}
