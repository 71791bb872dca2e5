// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.source;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a settings form.
 */
public record SourceSection(String label, List<StringSourceConnectionConfigurationProperty> properties) {

    public static final class Builder {
        private final String label;
        private final List<StringSourceConnectionConfigurationProperty> properties = new ArrayList<>();

        public Builder(String label) {
            this.label = label;
        }

        public Builder property(StringSourceConnectionConfigurationProperty property) {
            properties.add(property);
            return this;
        }

        public SourceSection build() {
            return new SourceSection(label, List.copyOf(properties));
        }
    }
}
