package almero.connector.talend.client.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable implementation of {@link Properties}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableProperties.builder()}.
 */
@Generated(from = "Properties", generator = "Immutables")
@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableProperties implements Properties {
  private final @Nullable Query query;
  private final Connection connection;
  private final Table table;

  private ImmutableProperties(
      @Nullable Query query,
      Connection connection,
      Table table) {
    this.query = query;
    this.connection = connection;
    this.table = table;
  }

  /**
   * @return The value of the {@code query} attribute
   */
  @JsonProperty("query")
  @Override
  public @Nullable Query getQuery() {
    return query;
  }

  /**
   * @return The value of the {@code connection} attribute
   */
  @JsonProperty("connection")
  @Override
  public Connection getConnection() {
    return connection;
  }

  /**
   * @return The value of the {@code table} attribute
   */
  @JsonProperty("table")
  @Override
  public Table getTable() {
    return table;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Properties#getQuery() query} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for query
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProperties withQuery(@Nullable Query value) {
    if (this.query == value) return this;
    return new ImmutableProperties(value, this.connection, this.table);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Properties#getConnection() connection} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for connection
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProperties withConnection(Connection value) {
    if (this.connection == value) return this;
    Connection newValue = Objects.requireNonNull(value, "connection");
    return new ImmutableProperties(this.query, newValue, this.table);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Properties#getTable() table} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for table
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableProperties withTable(Table value) {
    if (this.table == value) return this;
    Table newValue = Objects.requireNonNull(value, "table");
    return new ImmutableProperties(this.query, this.connection, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableProperties} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableProperties
        && equalTo(0, (ImmutableProperties) another);
  }

  private boolean equalTo(int synthetic, ImmutableProperties another) {
    return Objects.equals(query, another.query)
        && connection.equals(another.connection)
        && table.equals(another.table);
  }

  /**
   * Computes a hash code from attributes: {@code query}, {@code connection}, {@code table}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(query);
    h += (h << 5) + connection.hashCode();
    h += (h << 5) + table.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Properties} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Properties{"
        + "query=" + query
        + ", connection=" + connection
        + ", table=" + table
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Properties", generator = "Immutables")
  static final class Json implements Properties {
    @javax.annotation.Nullable Query query;
    @javax.annotation.Nullable Connection connection;
    @javax.annotation.Nullable Table table;
    @JsonProperty("query")
    public void setQuery(@Nullable Query query) {
      this.query = query;
    }
    @JsonProperty("connection")
    public void setConnection(Connection connection) {
      this.connection = connection;
    }
    @JsonProperty("table")
    public void setTable(Table table) {
      this.table = table;
    }
    @Override
    public Query getQuery() { throw new UnsupportedOperationException(); }
    @Override
    public Connection getConnection() { throw new UnsupportedOperationException(); }
    @Override
    public Table getTable() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableProperties fromJson(Json json) {
    Builder builder = ImmutableProperties.builder();
    if (json.query != null) {
      builder.query(json.query);
    }
    if (json.connection != null) {
      builder.connection(json.connection);
    }
    if (json.table != null) {
      builder.table(json.table);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Properties} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Properties instance
   */
  public static ImmutableProperties copyOf(Properties instance) {
    if (instance instanceof ImmutableProperties) {
      return (ImmutableProperties) instance;
    }
    return ImmutableProperties.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableProperties ImmutableProperties}.
   * <pre>
   * ImmutableProperties.builder()
   *    .query(almero.connector.talend.client.json.Query | null) // nullable {@link Properties#getQuery() query}
   *    .connection(almero.connector.talend.client.json.Connection) // required {@link Properties#getConnection() connection}
   *    .table(almero.connector.talend.client.json.Table) // required {@link Properties#getTable() table}
   *    .build();
   * </pre>
   * @return A new ImmutableProperties builder
   */
  public static ImmutableProperties.Builder builder() {
    return new ImmutableProperties.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableProperties ImmutableProperties}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Properties", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_CONNECTION = 0x1L;
    private static final long INIT_BIT_TABLE = 0x2L;
    private long initBits = 0x3L;

    private @javax.annotation.Nullable Query query;
    private @javax.annotation.Nullable Connection connection;
    private @javax.annotation.Nullable Table table;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Properties} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Properties instance) {
      Objects.requireNonNull(instance, "instance");
      @Nullable Query queryValue = instance.getQuery();
      if (queryValue != null) {
        query(queryValue);
      }
      connection(instance.getConnection());
      table(instance.getTable());
      return this;
    }

    /**
     * Initializes the value for the {@link Properties#getQuery() query} attribute.
     * @param query The value for query (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("query")
    public final Builder query(@Nullable Query query) {
      this.query = query;
      return this;
    }

    /**
     * Initializes the value for the {@link Properties#getConnection() connection} attribute.
     * @param connection The value for connection 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("connection")
    public final Builder connection(Connection connection) {
      this.connection = Objects.requireNonNull(connection, "connection");
      initBits &= ~INIT_BIT_CONNECTION;
      return this;
    }

    /**
     * Initializes the value for the {@link Properties#getTable() table} attribute.
     * @param table The value for table 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("table")
    public final Builder table(Table table) {
      this.table = Objects.requireNonNull(table, "table");
      initBits &= ~INIT_BIT_TABLE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableProperties ImmutableProperties}.
     * @return An immutable instance of Properties
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableProperties build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableProperties(query, connection, table);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONNECTION) != 0) attributes.add("connection");
      if ((initBits & INIT_BIT_TABLE) != 0) attributes.add("table");
      return "Cannot build Properties, some of required attributes are not set " + attributes;
    }
  }
}
