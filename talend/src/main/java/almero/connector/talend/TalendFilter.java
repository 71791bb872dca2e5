/*
 * Decides whether a job name passes the filter set in the connector configuration. The factory
 * reads the filter string and parses it against the single job key. It falls back to
 * Filter.always() when the setting is absent or empty, or when parsing fails. matches then wraps
 * each job name as a text value under that same key and asks the wrapped filter.
 */
package almero.connector.talend;

import java.util.Objects;
import java.util.Optional;
import java.util.StringJoiner;

import scala.util.Try;

import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.filter.Filter;
import almero.connector.filter.FilterConfiguration;
import almero.connector.filter.FilterItem;
import almero.connector.filter.FilterKey;
import almero.connector.filter.FilterKeyValue;
import almero.connector.filter.FilterParser;
import almero.connector.filter.FilterValue;
import almero.connector.jdk.PropertyValueMap;

public class TalendFilter {
    private static final SimpleLogger log = SimpleLogger.of(TalendFilter.class);

    /**
     * Shared by the parser in of and the item built in matches, so parsed conditions and tested
     * values use the same key.
     */
    public final static FilterKey jobKey = FilterKey.of("job");

    private final Filter filter;

    public TalendFilter(Filter filter) {
        this.filter = Objects.requireNonNull(filter);
    }

    public boolean matches(String value) {
        return filter.matches(FilterItem.of(FilterKeyValue.of(jobKey, FilterValue.text(value))));
    }

    public static TalendFilter of(TracingContext ctx, PropertyValueMap configuration) {
        Optional<String> filterString = configuration.get(FilterConfiguration.filterConf());

        // A missing setting and an empty string are treated alike, and no parse is attempted.
        if (!filterString.isPresent() || filterString.get().isEmpty()) {
            return new TalendFilter(Filter.always());
        } else {
            Try<Filter> filter = FilterParser.of(jobKey).parse(filterString.get());
            if (filter.isSuccess()) {
                return new TalendFilter(filter.get());
            } else {
                // A parse failure is logged with the tracing context and the cause, then replaced
                // by Filter.always() instead of being thrown.
                log.entry("talend_filter_parse_failed").context(ctx).with("filter", filter).error(filter.failed().get());
                return new TalendFilter(Filter.always());
            }
        }
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", TalendFilter.class.getSimpleName() + "[", "]")
                .add("filter=" + filter)
                .toString();
    }
}
