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
@Generated(from = "Reference", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableReference implements Reference {
  private final StoredValue database;
  private final StoredValue schema;
  private final StoredValue account;

  private ImmutableReference(
      StoredValue database,
      StoredValue schema,
      StoredValue account) {
    this.database = database;
    this.schema = schema;
    this.account = account;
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
   * @return The value of the {@code account} attribute
   */
  @JsonProperty("account")
  @Override
  public StoredValue getAccount() {
    return account;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Reference#getDatabase() database} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for database
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReference withDatabase(StoredValue value) {
    if (this.database == value) return this;
    StoredValue newValue = Objects.requireNonNull(value, "database");
    return new ImmutableReference(newValue, this.schema, this.account);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Reference#getSchema() schema} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for schema
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReference withSchema(StoredValue value) {
    if (this.schema == value) return this;
    StoredValue newValue = Objects.requireNonNull(value, "schema");
    return new ImmutableReference(this.database, newValue, this.account);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Reference#getAccount() account} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for account
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReference withAccount(StoredValue value) {
    if (this.account == value) return this;
    StoredValue newValue = Objects.requireNonNull(value, "account");
    return new ImmutableReference(this.database, this.schema, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableReference} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReference
        && equalTo(0, (ImmutableReference) another);
  }

  private boolean equalTo(int synthetic, ImmutableReference another) {
    return database.equals(another.database)
        && schema.equals(another.schema)
        && account.equals(another.account);
  }

  /**
   * Computes a hash code from attributes: {@code database}, {@code schema}, {@code account}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + database.hashCode();
    h += (h << 5) + schema.hashCode();
    h += (h << 5) + account.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Reference} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Reference{"
        + "database=" + database
        + ", schema=" + schema
        + ", account=" + account
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Reference", generator = "Immutables")
  static final class Json implements Reference {
    @Nullable StoredValue database;
    @Nullable StoredValue schema;
    @Nullable StoredValue account;
    @JsonProperty("db")
    public void setDatabase(StoredValue database) {
      this.database = database;
    }
    @JsonProperty("schemaName")
    public void setSchema(StoredValue schema) {
      this.schema = schema;
    }
    @JsonProperty("account")
    public void setAccount(StoredValue account) {
      this.account = account;
    }
    @Override
    public StoredValue getDatabase() { throw new UnsupportedOperationException(); }
    @Override
    public StoredValue getSchema() { throw new UnsupportedOperationException(); }
    @Override
    public StoredValue getAccount() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableReference fromJson(Json json) {
    Builder builder = builder();
    if (json.database != null) {
      builder.database(json.database);
    }
    if (json.schema != null) {
      builder.schema(json.schema);
    }
    if (json.account != null) {
      builder.account(json.account);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Reference} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Reference instance
   */
  public static ImmutableReference copyOf(Reference instance) {
    if (instance instanceof ImmutableReference) {
      return (ImmutableReference) instance;
    }
    return ImmutableReference.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableReference ImmutableReference}.
   *
   * @return A new ImmutableReference builder
   */
  public static ImmutableReference.Builder builder() {
    return new ImmutableReference.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableReference ImmutableReference}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Reference", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DATABASE = 0x1L;
    private static final long INIT_BIT_SCHEMA = 0x2L;
    private static final long INIT_BIT_ACCOUNT = 0x4L;
    private long initBits = 0x7L;

    private @Nullable StoredValue database;
    private @Nullable StoredValue schema;
    private @Nullable StoredValue account;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Reference} instance.
     * @param instance The instance from which to copy values
     * @return this {@code Builder} for use in a chained invocation
     */
    public final Builder from(Reference instance) {
      Objects.requireNonNull(instance, "instance");
      database(instance.getDatabase());
      schema(instance.getSchema());
      account(instance.getAccount());
      return this;
    }

    /**
     * Initializes the value for the {@link Reference#getDatabase() database} attribute.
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
     * Initializes the value for the {@link Reference#getSchema() schema} attribute.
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
     * Initializes the value for the {@link Reference#getAccount() account} attribute.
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
     * Builds a new {@link ImmutableReference ImmutableReference}.
     * @return An immutable instance of Reference
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableReference build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableReference(database, schema, account);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DATABASE) != 0) attributes.add("database");
      if ((initBits & INIT_BIT_SCHEMA) != 0) attributes.add("schema");
      if ((initBits & INIT_BIT_ACCOUNT) != 0) attributes.add("account");
      return "Cannot build Reference, some of required attributes are not set " + attributes;
    }
  }
}
