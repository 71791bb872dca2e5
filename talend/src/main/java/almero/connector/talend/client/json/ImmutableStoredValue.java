package almero.connector.talend.client.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "StoredValue", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableStoredValue implements StoredValue {
  private final String value;

  private ImmutableStoredValue(String value) {
    this.value = value;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @JsonProperty("storedValue")
  @Override
  public String getValue() {
    return value;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StoredValue#getValue() value} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStoredValue withValue(String value) {
    String newValue = Objects.requireNonNull(value, "value");
    if (this.value.equals(newValue)) return this;
    return new ImmutableStoredValue(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStoredValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStoredValue
        && equalTo(0, (ImmutableStoredValue) another);
  }

  private boolean equalTo(int synthetic, ImmutableStoredValue another) {
    return value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StoredValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "StoredValue{"
        + "value=" + value
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "StoredValue", generator = "Immutables")
  static final class Json implements StoredValue {
    @Nullable String value;
    @JsonProperty("storedValue")
    public void setValue(String value) {
      this.value = value;
    }
    @Override
    public String getValue() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableStoredValue fromJson(Json json) {
    Builder builder = builder();
    if (json.value != null) {
      builder.value(json.value);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link StoredValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StoredValue instance
   */
  public static ImmutableStoredValue copyOf(StoredValue instance) {
    if (instance instanceof ImmutableStoredValue) {
      return (ImmutableStoredValue) instance;
    }
    return ImmutableStoredValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStoredValue ImmutableStoredValue}.
   *
   * @return A new ImmutableStoredValue builder
   */
  public static ImmutableStoredValue.Builder builder() {
    return new ImmutableStoredValue.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableStoredValue ImmutableStoredValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "StoredValue", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VALUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String value;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StoredValue} instance.
     * @param instance The instance from which to copy values
     * @return this {@code Builder} for use in a chained invocation
     */
    public final Builder from(StoredValue instance) {
      Objects.requireNonNull(instance, "instance");
      value(instance.getValue());
      return this;
    }

    /**
     * Initializes the value for the {@link StoredValue#getValue() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("storedValue")
    public final Builder value(String value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableStoredValue ImmutableStoredValue}.
     * @return An immutable instance of StoredValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStoredValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableStoredValue(value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build StoredValue, some of required attributes are not set " + attributes;
    }
  }
}
