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

/**
 * Immutable implementation of {@link Connection}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableConnection.builder()}.
 */
@Generated(from = "Connection", generator = "Immutables")
@SuppressWarnings({ "all" })
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableConnection implements Connection {
  private final StoredValue account;
  private final StoredValue database;
  private final StoredValue schema;
  private final ReferencedComponent referencedComponent;

  private ImmutableConnection(
      StoredValue account,
      StoredValue database,
      StoredValue schema,
      ReferencedComponent referencedComponent) {
    this.account = account;
    this.database = database;
    this.schema = schema;
    this.referencedComponent = referencedComponent;
  }

  /**
   * @return The value of the {@code account} attribute
   */
  @JsonProperty("account")
  @Override
  public StoredValue getAccount() {
    return account;
  }

  /**
   * @return The value of the {@code database} attribute
   */
  @JsonProperty("db")
  @Override
  public StoredValue getDatabase() {
    return database;
  }

  /**
   * @return The value of the {@code schema} attribute
   */
  @JsonProperty("schemaName")
  @Override
  public StoredValue getSchema() {
    return schema;
  }

  /**
   * @return The value of the {@code referencedComponent} attribute
   */
  @JsonProperty("referencedComponent")
  @Override
  public ReferencedComponent getReferencedComponent() {
    return referencedComponent;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connection#getAccount() account} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for account
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnection withAccount(StoredValue value) {
    if (this.account == value) return this;
    StoredValue newValue = Objects.requireNonNull(value, "account");
    return new ImmutableConnection(newValue, this.database, this.schema, this.referencedComponent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connection#getDatabase() database} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for database
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnection withDatabase(StoredValue value) {
    if (this.database == value) return this;
    StoredValue newValue = Objects.requireNonNull(value, "database");
    return new ImmutableConnection(this.account, newValue, this.schema, this.referencedComponent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connection#getSchema() schema} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schema
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnection withSchema(StoredValue value) {
    if (this.schema == value) return this;
    StoredValue newValue = Objects.requireNonNull(value, "schema");
    return new ImmutableConnection(this.account, this.database, newValue, this.referencedComponent);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Connection#getReferencedComponent() referencedComponent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for referencedComponent
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableConnection withReferencedComponent(ReferencedComponent value) {
    if (this.referencedComponent == value) return this;
    ReferencedComponent newValue = Objects.requireNonNull(value, "referencedComponent");
    return new ImmutableConnection(this.account, this.database, this.schema, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableConnection} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableConnection
        && equalTo(0, (ImmutableConnection) another);
  }

  private boolean equalTo(int synthetic, ImmutableConnection another) {
    return account.equals(another.account)
        && database.equals(another.database)
        && schema.equals(another.schema)
        && referencedComponent.equals(another.referencedComponent);
  }

  /**
   * Computes a hash code from attributes: {@code account}, {@code database}, {@code schema}, {@code referencedComponent}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + account.hashCode();
    h += (h << 5) + database.hashCode();
    h += (h << 5) + schema.hashCode();
    h += (h << 5) + referencedComponent.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Connection} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Connection{"
        + "account=" + account
        + ", database=" + database
        + ", schema=" + schema
        + ", referencedComponent=" + referencedComponent
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Connection", generator = "Immutables")
  static final class Json implements Connection {
    @Nullable StoredValue account;
    @Nullable StoredValue database;
    @Nullable StoredValue schema;
    @Nullable ReferencedComponent referencedComponent;
    @JsonProperty("account")
    public void setAccount(StoredValue account) {
      this.account = account;
    }
    @JsonProperty("db")
    public void setDatabase(StoredValue database) {
      this.database = database;
    }
    @JsonProperty("schemaName")
    public void setSchema(StoredValue schema) {
      this.schema = schema;
    }
    @JsonProperty("referencedComponent")
    public void setReferencedComponent(ReferencedComponent referencedComponent) {
      this.referencedComponent = referencedComponent;
    }
    @Override
    public StoredValue getAccount() { throw new UnsupportedOperationException(); }
    @Override
    public StoredValue getDatabase() { throw new UnsupportedOperationException(); }
    @Override
    public StoredValue getSchema() { throw new UnsupportedOperationException(); }
    @Override
    public ReferencedComponent getReferencedComponent() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableConnection fromJson(Json json) {
    Builder builder = ImmutableConnection.builder();
    if (json.account != null) {
      builder.account(json.account);
    }
    if (json.database != null) {
      builder.database(json.database);
    }
    if (json.schema != null) {
      builder.schema(json.schema);
    }
    if (json.referencedComponent != null) {
      builder.referencedComponent(json.referencedComponent);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Connection} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Connection instance
   */
  public static ImmutableConnection copyOf(Connection instance) {
    if (instance instanceof ImmutableConnection) {
      return (ImmutableConnection) instance;
    }
    return ImmutableConnection.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableConnection ImmutableConnection}.
   * <pre>
   * ImmutableConnection.builder()
   *    .account(almero.connector.talend.client.json.StoredValue) // required {@link Connection#getAccount() account}
   *    .database(almero.connector.talend.client.json.StoredValue) // required {@link Connection#getDatabase() database}
   *    .schema(almero.connector.talend.client.json.StoredValue) // required {@link Connection#getSchema() schema}
   *    .referencedComponent(almero.connector.talend.client.json.ReferencedComponent) // required {@link Connection#getReferencedComponent() referencedComponent}
   *    .build();
   * </pre>
   * @return A new ImmutableConnection builder
   */
  public static ImmutableConnection.Builder builder() {
    return new ImmutableConnection.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableConnection ImmutableConnection}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Connection", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ACCOUNT = 0x1L;
    private static final long INIT_BIT_DATABASE = 0x2L;
    private static final long INIT_BIT_SCHEMA = 0x4L;
    private static final long INIT_BIT_REFERENCED_COMPONENT = 0x8L;
    private long initBits = 0xfL;

    private @Nullable StoredValue account;
    private @Nullable StoredValue database;
    private @Nullable StoredValue schema;
    private @Nullable ReferencedComponent referencedComponent;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Connection} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Connection instance) {
      Objects.requireNonNull(instance, "instance");
      account(instance.getAccount());
      database(instance.getDatabase());
      schema(instance.getSchema());
      referencedComponent(instance.getReferencedComponent());
      return this;
    }

    /**
     * Initializes the value for the {@link Connection#getAccount() account} attribute.
     * @param account The value for account 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("account")
    public final Builder account(StoredValue account) {
      this.account = Objects.requireNonNull(account, "account");
      initBits &= ~INIT_BIT_ACCOUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link Connection#getDatabase() database} attribute.
     * @param database The value for database 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("db")
    public final Builder database(StoredValue database) {
      this.database = Objects.requireNonNull(database, "database");
      initBits &= ~INIT_BIT_DATABASE;
      return this;
    }

    /**
     * Initializes the value for the {@link Connection#getSchema() schema} attribute.
     * @param schema The value for schema 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("schemaName")
    public final Builder schema(StoredValue schema) {
      this.schema = Objects.requireNonNull(schema, "schema");
      initBits &= ~INIT_BIT_SCHEMA;
      return this;
    }

    /**
     * Initializes the value for the {@link Connection#getReferencedComponent() referencedComponent} attribute.
     * @param referencedComponent The value for referencedComponent 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("referencedComponent")
    public final Builder referencedComponent(ReferencedComponent referencedComponent) {
      this.referencedComponent = Objects.requireNonNull(referencedComponent, "referencedComponent");
      initBits &= ~INIT_BIT_REFERENCED_COMPONENT;
      return this;
    }

    /**
     * Builds a new {@link ImmutableConnection ImmutableConnection}.
     * @return An immutable instance of Connection
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableConnection build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableConnection(account, database, schema, referencedComponent);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ACCOUNT) != 0) attributes.add("account");
      if ((initBits & INIT_BIT_DATABASE) != 0) attributes.add("database");
      if ((initBits & INIT_BIT_SCHEMA) != 0) attributes.add("schema");
      if ((initBits & INIT_BIT_REFERENCED_COMPONENT) != 0) attributes.add("referencedComponent");
      return "Cannot build Connection, some of required attributes are not set " + attributes;
    }
  }
}
