// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scala.util.Try;

/**
 * Parses a filter on the given keys. A condition is {@code key = 'text'} (equal) or {@code key ~ 'regex'}
 * (whole match); conditions join with {@code and} and {@code or}, {@code and} binding tighter.
 */
public final class FilterParser {

    private static final Pattern TOKEN = Pattern.compile("\\s*('[^']*'|\\w+|\\S)");

    private final Set<FilterKey> keys;

    private FilterParser(Set<FilterKey> keys) {
        this.keys = keys;
    }

    public static FilterParser of(FilterKey... keys) {
        return new FilterParser(Set.of(keys));
    }

    /**
     * @return the filter, or a failure when the text is not a filter on this parser's keys
     */
    public Try<Filter> parse(String text) {
        return Try.apply(() -> new Filter(text, new Tokens(text).filter()));
    }

    private final class Tokens {
        private final List<String> tokens = new ArrayList<>();
        private int position;

        private Tokens(String text) {
            final Matcher matcher = TOKEN.matcher(text);
            while (matcher.lookingAt()) {
                tokens.add(matcher.group(1));
                matcher.region(matcher.end(), text.length());
            }
        }

        private Predicate<FilterItem> filter() {
            final Predicate<FilterItem> filter = or();
            if (position < tokens.size()) {
                throw new IllegalArgumentException("Unexpected " + tokens.get(position));
            }
            return filter;
        }

        private Predicate<FilterItem> or() {
            Predicate<FilterItem> filter = and();
            while (accept("or")) {
                filter = filter.or(and());
            }
            return filter;
        }

        private Predicate<FilterItem> and() {
            Predicate<FilterItem> filter = condition();
            while (accept("and")) {
                filter = filter.and(condition());
            }
            return filter;
        }

        private Predicate<FilterItem> condition() {
            final FilterKey key = FilterKey.of(next());
            if (!keys.contains(key)) {
                throw new IllegalArgumentException("Unknown filter key " + key.name());
            }
            final String operator = next();
            final String quoted = next();
            if (quoted.length() < 2 || !quoted.startsWith("'") || !quoted.endsWith("'")) {
                throw new IllegalArgumentException("Expected a quoted text, got " + quoted);
            }
            final String text = quoted.substring(1, quoted.length() - 1);
            final Predicate<String> test;
            if ("=".equals(operator)) {
                test = text::equals;
            } else if ("~".equals(operator)) {
                test = Pattern.compile(text).asMatchPredicate();
            } else {
                throw new IllegalArgumentException("Unknown filter operator " + operator);
            }
            return item -> item.values().stream()
                    .anyMatch(keyValue -> keyValue.key().equals(key) && test.test(keyValue.value().value()));
        }

        private boolean accept(String keyword) {
            if (position < tokens.size() && keyword.equalsIgnoreCase(tokens.get(position))) {
                position++;
                return true;
            }
            return false;
        }

        private String next() {
            if (position >= tokens.size()) {
                throw new IllegalArgumentException("Unexpected end of filter");
            }
            return tokens.get(position++);
        }
    }
}
