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
@Generated(from = "Query", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableQuery implements Query {
  private final String storedValue;

  private ImmutableQuery(String storedValue) {
    this.storedValue = storedValue;
  }

  /**
   * @return The value of the {@code storedValue} attribute
   */
  @JsonProperty("storedValue")
  @Override
  public String getStoredValue() {
    return storedValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Query#getStoredValue() storedValue} attribute. An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for storedValue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableQuery withStoredValue(String value) {
    String newValue = Objects.requireNonNull(value, "storedValue");
    if (this.storedValue.equals(newValue)) return this;
    return new ImmutableQuery(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableQuery} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableQuery
        && equalTo(0, (ImmutableQuery) another);
  }

  private boolean equalTo(int synthetic, ImmutableQuery another) {
    return storedValue.equals(another.storedValue);
  }

  /**
   * Computes a hash code from attributes: {@code storedValue}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + storedValue.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Query} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Query{"
        + "storedValue=" + storedValue
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Query", generator = "Immutables")
  static final class Json implements Query {
    @Nullable
    String storedValue;
    @JsonProperty("storedValue")
    public void setStoredValue(String storedValue) {
      this.storedValue = storedValue;
    }
    @Override
    public String getStoredValue() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableQuery fromJson(Json json) {
    Builder builder = builder();
    if (json.storedValue != null) {
      builder.storedValue(json.storedValue);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Query} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Query instance
   */
  public static ImmutableQuery copyOf(Query instance) {
    if (instance instanceof ImmutableQuery) {
      return (ImmutableQuery) instance;
    }
    return ImmutableQuery.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableQuery ImmutableQuery}.
   *
   * @return A new ImmutableQuery builder
   */
  public static ImmutableQuery.Builder builder() {
    return new ImmutableQuery.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableQuery ImmutableQuery}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Query", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_STORED_VALUE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String storedValue;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Query} instance.
     * @param instance The instance from which to copy values
     * @return this {@code Builder} for use in a chained invocation
     */
    public final Builder from(Query instance) {
      Objects.requireNonNull(instance, "instance");
      storedValue(instance.getStoredValue());
      return this;
    }

    /**
     * Initializes the value for the {@link Query#getStoredValue() storedValue} attribute.
     * @param storedValue The value for storedValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("storedValue")
    public final Builder storedValue(String storedValue) {
      this.storedValue = Objects.requireNonNull(storedValue, "storedValue");
      initBits &= ~INIT_BIT_STORED_VALUE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableQuery ImmutableQuery}.
     * @return An immutable instance of Query
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableQuery build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableQuery(storedValue);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_STORED_VALUE) != 0) attributes.add("storedValue");
      return "Cannot build Query, some of required attributes are not set " + attributes;
    }
  }
}
