package almero.connector.talend.client.xml;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Context}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableContext.builder()}.
 */
@Generated(from = "Context", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableContext
    implements Context {
  private final String name;
  private final List<Parameter> parameters;

  private ImmutableContext(String name, List<Parameter> parameters) {
    this.name = name;
    this.parameters = parameters;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  @JsonProperty("parameters")
  @JacksonXmlElementWrapper(useWrapping = false)
  @JacksonXmlProperty(localName = "contextParameter")
  @Override
  public List<Parameter> getParameters() {
    return parameters;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Context#getName() name} attribute.
   * An equals check is used to prevent copying of the same value by returning
   * {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableContext withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new ImmutableContext(newValue, this.parameters);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Context#getParameters() parameters}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableContext withParameters(Parameter... elements) {
    List<Parameter> newValue = List.of(elements);
    return new ImmutableContext(this.name, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Context#getParameters() parameters}.
   * If the given iterable is the very list held by this object, then this will be returned,
   * otherwise a new immutable object with the new contents.
   * @param elements An iterable of parameters elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableContext withParameters(Iterable<? extends Parameter> elements) {
    if (this.parameters == elements) return this;
    List<Parameter> newValue = elements instanceof Collection ? List.copyOf((Collection<? extends Parameter>)elements) : StreamSupport.stream(elements.spliterator(), false).collect(Collectors.toUnmodifiableList());
    return new ImmutableContext(this.name, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableContext} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableContext
        && equalTo(0, (ImmutableContext) another);
  }

  private boolean equalTo(int synthetic, ImmutableContext another) {
    return name.equals(another.name)
        && parameters.equals(another.parameters);
  }

  /**
   * Computes a hash code from attributes: {@code name}, {@code parameters}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + name.hashCode();
    h += (h << 5) + parameters.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Context} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Context{"
        + "name=" + name
        + ", parameters=" + parameters
        + "}";
  }

  /**
   * Data structure bound by Jackson before the immutable instance is built.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "Context", generator = "Immutables")
  static final class Json implements Context {
    @Nullable String name;
    @Nullable List<Parameter> parameters = List.of();
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("parameters")
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "contextParameter")
    public void setParameters(List<Parameter> parameters) {
      this.parameters = parameters;
    }
    @Override
    public String getName() { throw new UnsupportedOperationException(); }
    @Override
    public List<Parameter> getParameters() { throw new UnsupportedOperationException(); }
  }

  /**
   * Builds an immutable instance from the data bound by Jackson.
   * @param json A JSON-bindable data structure
   * @return An immutable instance of Context
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableContext fromJson(Json json) {
    Builder builder = ImmutableContext.builder();
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.parameters != null) {
      builder.addAllParameters(json.parameters);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Context} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Context instance
   */
  public static ImmutableContext copyOf(Context instance) {
    if (instance instanceof ImmutableContext) {
      return (ImmutableContext) instance;
    }
    return ImmutableContext.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableContext ImmutableContext}.
   * <pre>
   * ImmutableContext.builder()
   *    .name(String) // required {@link Context#getName() name}
   *    .addParameters|addAllParameters(almero.connector.talend.client.xml.Parameter) // {@link Context#getParameters() parameters} elements
   *    .build();
   * </pre>
   * @return A new ImmutableContext builder
   */
  public static ImmutableContext.Builder builder() {
    return new ImmutableContext.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableContext ImmutableContext}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Context", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String name;
    private List<Parameter> parameters = new ArrayList<Parameter>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Context} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Context instance) {
      Objects.requireNonNull(instance, "instance");
      name(instance.getName());
      addAllParameters(instance.getParameters());
      return this;
    }

    /**
     * Initializes the value for the {@link Context#getName() name} attribute.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Adds one element to {@link Context#getParameters() parameters} list.
     * @param element A parameters element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addParameters(Parameter element) {
      this.parameters.add(Objects.requireNonNull(element, "parameters element"));
      return this;
    }

    /**
     * Adds elements to {@link Context#getParameters() parameters} list.
     * @param elements An array of parameters elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addParameters(Parameter... elements) {
      for (Parameter element : elements) {
        this.parameters.add(Objects.requireNonNull(element, "parameters element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Context#getParameters() parameters} list.
     * @param elements An iterable of parameters elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("parameters")
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "contextParameter")
    public final Builder parameters(Iterable<? extends Parameter> elements) {
      this.parameters.clear();
      return addAllParameters(elements);
    }

    /**
     * Adds elements to {@link Context#getParameters() parameters} list.
     * @param elements An iterable of parameters elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllParameters(Iterable<? extends Parameter> elements) {
      for (Parameter element : elements) {
        this.parameters.add(Objects.requireNonNull(element, "parameters element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableContext ImmutableContext}.
     * @return An immutable instance of Context
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableContext build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableContext(name, List.copyOf(parameters));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      return "Cannot build Context, some of required attributes are not set " + attributes;
    }
  }
}
