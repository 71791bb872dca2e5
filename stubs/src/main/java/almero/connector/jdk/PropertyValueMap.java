// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.jdk;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.ConnectorConfigurationException;
import almero.connector.source.StringSourceConnectionConfigurationProperty;

/**
 * Values by property: a connection's settings, or an item's technical metadata.
 */
public final class PropertyValueMap {

    private final Map<Object, String> values = new LinkedHashMap<>();

    public static PropertyValueMap create() {
        return new PropertyValueMap();
    }

    /**
     * Sets the property's value; a null value is left out.
     */
    public PropertyValueMap put(@NotNull Object property, @Nullable String value) {
        if (value != null) {
            values.put(property, value);
        }
        return this;
    }

    public Optional<String> get(@NotNull Object property) {
        return Optional.ofNullable(values.get(property));
    }

    /**
     * @throws ConnectorConfigurationException when the setting has no value
     */
    public String getRequired(@NotNull StringSourceConnectionConfigurationProperty property) {
        return get(property).orElseThrow(() -> new ConnectorConfigurationException("Missing required setting " + property.key().key()));
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
