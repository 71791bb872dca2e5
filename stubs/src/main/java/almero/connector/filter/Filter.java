// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.filter;

import java.util.function.Predicate;

/**
 * A parsed filter: tells the items that it keeps.
 */
public final class Filter {

    private final String text;
    private final Predicate<FilterItem> predicate;

    Filter(String text, Predicate<FilterItem> predicate) {
        this.text = text;
        this.predicate = predicate;
    }

    /**
     * @return the filter that keeps every item
     */
    public static Filter always() {
        return new Filter("always", item -> true);
    }

    public boolean matches(FilterItem item) {
        return predicate.test(item);
    }

    @Override
    public String toString() {
        return text;
    }
}
