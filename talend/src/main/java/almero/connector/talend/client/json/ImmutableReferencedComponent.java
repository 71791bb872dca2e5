package almero.connector.talend.client.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;
import org.jetbrains.annotations.Nullable;

@ParametersAreNonnullByDefault
@Generated(from = "ReferencedComponent", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableReferencedComponent implements ReferencedComponent {
  private final @Nullable Reference reference;

  private ImmutableReferencedComponent(@Nullable Reference reference) {
    this.reference = reference;
  }

  /**
   * @return The value of the {@code reference} attribute
   */
  @JsonProperty("reference")
  @Override
  public @Nullable Reference getReference() {
    return reference;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ReferencedComponent#getReference() reference} attribute (can be {@code null}).
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for reference (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableReferencedComponent withReference(@Nullable Reference value) {
    if (this.reference == value) return this;
    return new ImmutableReferencedComponent(value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableReferencedComponent} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableReferencedComponent
        && equalTo(0, (ImmutableReferencedComponent) another);
  }

  private boolean equalTo(int synthetic, ImmutableReferencedComponent another) {
    return Objects.equals(reference, another.reference);
  }

  /**
   * Computes a hash code from attributes: {@code reference}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(reference);
    return h;
  }

  /**
   * Prints the immutable value {@code ReferencedComponent} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ReferencedComponent{"
        + "reference=" + reference
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "ReferencedComponent", generator = "Immutables")
  static final class Json implements ReferencedComponent {
    @javax.annotation.Nullable Reference reference;
    @JsonProperty("reference")
    public void setReference(@Nullable Reference reference) {
      this.reference = reference;
    }
    @Override
    public Reference getReference() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableReferencedComponent fromJson(Json json) {
    Builder builder = builder();
    if (json.reference != null) {
      builder.reference(json.reference);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ReferencedComponent} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ReferencedComponent instance
   */
  public static ImmutableReferencedComponent copyOf(ReferencedComponent instance) {
    if (instance instanceof ImmutableReferencedComponent) {
      return (ImmutableReferencedComponent) instance;
    }
    return ImmutableReferencedComponent.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableReferencedComponent ImmutableReferencedComponent}.
   *
   * @return A new ImmutableReferencedComponent builder
   */
  public static ImmutableReferencedComponent.Builder builder() {
    return new ImmutableReferencedComponent.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableReferencedComponent ImmutableReferencedComponent}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ReferencedComponent", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @javax.annotation.Nullable Reference reference;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ReferencedComponent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return this {@code Builder} for use in a chained invocation
     */
    public final Builder from(ReferencedComponent instance) {
      Objects.requireNonNull(instance, "instance");
      @Nullable Reference referenceValue = instance.getReference();
      if (referenceValue != null) {
        reference(referenceValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ReferencedComponent#getReference() reference} attribute (can be {@code null}).
     * @param reference The value for reference (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("reference")
    public final Builder reference(@Nullable Reference reference) {
      this.reference = reference;
      return this;
    }

    /**
     * Builds a new {@link ImmutableReferencedComponent ImmutableReferencedComponent}.
     * @return An immutable instance of ReferencedComponent
     */
    public ImmutableReferencedComponent build() {
      return new ImmutableReferencedComponent(reference);
    }
  }
}
