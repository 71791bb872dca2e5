package almero.connector.talend.client.xml;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Parameter}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableParameter.builder()}.
 */
@Generated(from = "Parameter", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableParameter
    implements Parameter {
  private final String name;
  private final String value;

  private ImmutableParameter(String name, String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @JacksonXmlProperty(isAttribute = true, localName = "name")
  @Override
  public String getName() {
    return name;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("value")
  @JacksonXmlProperty(isAttribute = true, localName = "value")
  @Override
  public String getValue() {
    return value;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Parameter#getName() name} attribute.
   * An equals check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableParameter withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableParameter(newValue, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Parameter#getValue() value} attribute.
   * An equals check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for value
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableParameter withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new ImmutableParameter(this.name, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableParameter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableParameter
        && equalTo(0, (ImmutableParameter) another);
  }

  private boolean equalTo(int synthetic, ImmutableParameter another) {
    return name.equals(another.name)
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Parameter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Parameter{"
        + "name=" + name
        + ", value=" + value
        + "}";
  }

  /**
   * Data structure bound by Jackson before the immutable instance is built.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Parameter", generator = "Immutables")
  static final class Json implements Parameter {
    @Nullable String name;
    @Nullable String value;
    @JsonProperty("name")
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("value")
    @JacksonXmlProperty(isAttribute = true, localName = "value")
    public void setValue(String value) {
      this.value = value;
    }
    @Override
    public String getName() { throw new UnsupportedOperationException(); }
    @Override
    public String getValue() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds an immutable instance from the data bound by Jackson.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of Parameter
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableParameter fromJson(Json json) {
    Builder builder = ImmutableParameter.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.value != null) {
      builder.value(json.value);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Parameter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Parameter instance
   */
  public static ImmutableParameter copyOf(Parameter instance) {
    if (instance instanceof ImmutableParameter) {
      return (ImmutableParameter) instance;
    }
    return ImmutableParameter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableParameter ImmutableParameter}.
   * <pre>
   * ImmutableParameter.builder()
   *    .name(String) // required {@link Parameter#getName() name}
   *    .value(String) // required {@link Parameter#getValue() value}
   *    .build();
   * </pre>
   * @return A new ImmutableParameter builder
   */
  public static ImmutableParameter.Builder builder() {
    return new ImmutableParameter.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableParameter ImmutableParameter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Parameter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String name;
    private @Nullable String value;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Parameter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Parameter instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.getName());
      value(instance.getValue());
      return this;
    }

    /**
     * Initializes the value for the {@link Parameter#getName() name} attribute.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @JacksonXmlProperty(isAttribute = true, localName = "name")
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link Parameter#getValue() value} attribute.
     * @param value The value for value
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("value")
    @JacksonXmlProperty(isAttribute = true, localName = "value")
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableParameter ImmutableParameter}.
     * @return An immutable instance of Parameter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableParameter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableParameter(name, value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build Parameter, some of required attributes are not set " + attributes;
    }
  }
}
