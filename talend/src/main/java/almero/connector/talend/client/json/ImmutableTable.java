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
@Generated(from = "Table", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableTable implements Table {
  private final StoredValue tableName;

  private ImmutableTable(StoredValue tableName) {
    this.tableName = tableName;
  }

  /**
   * @return The value of the {@code tableName} attribute
   */
  @JsonProperty("tableName")
  @Override
  public StoredValue getTableName() {
    return tableName;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Table#getTableName() tableName} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tableName
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTable withTableName(StoredValue value) {
    if (this.tableName == value) return this;
    StoredValue newValue = Objects.requireNonNull(value, "tableName");
    return new ImmutableTable(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTable} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTable
        && equalTo(0, (ImmutableTable) another);
  }

  private boolean equalTo(int synthetic, ImmutableTable another) {
    return tableName.equals(another.tableName);
  }

  /**
   * Computes a hash code from attributes: {@code tableName}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + tableName.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Table} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Table{"
        + "tableName=" + tableName
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Table", generator = "Immutables")
  static final class Json implements Table {
    @Nullable StoredValue tableName;
    @JsonProperty("tableName")
    public void setTableName(StoredValue tableName) {
      this.tableName = tableName;
    }
    @Override
    public StoredValue getTableName() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTable fromJson(Json json) {
    Builder builder = builder();
    if (json.tableName != null) {
      builder.tableName(json.tableName);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Table} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Table instance
   */
  public static ImmutableTable copyOf(Table instance) {
    if (instance instanceof ImmutableTable) {
      return (ImmutableTable) instance;
    }
    return ImmutableTable.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTable ImmutableTable}.
   *
   * @return A new ImmutableTable builder
   */
  public static ImmutableTable.Builder builder() {
    return new ImmutableTable.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTable ImmutableTable}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Table", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TABLE_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable StoredValue tableName;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Table} instance.
     * @param instance The instance from which to copy values
     * @return this {@code Builder} for use in a chained invocation
     */
    public final Builder from(Table instance) {
      Objects.requireNonNull(instance, "instance");
      tableName(instance.getTableName());
      return this;
    }

    /**
     * Initializes the value for the {@link Table#getTableName() tableName} attribute.
     * @param tableName The value for tableName 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tableName")
    public final Builder tableName(StoredValue tableName) {
      this.tableName = Objects.requireNonNull(tableName, "tableName");
      initBits &= ~INIT_BIT_TABLE_NAME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTable ImmutableTable}.
     * @return An immutable instance of Table
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTable build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTable(tableName);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TABLE_NAME) != 0) attributes.add("tableName");
      return "Cannot build Table, some of required attributes are not set " + attributes;
    }
  }
}
