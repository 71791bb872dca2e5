// Stand-in for the almero platform's commons library (not served by any registry): called members only.
package almero.connector.commons.immutables;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.immutables.value.Value;

/**
 * Generates an {@code Immutable*} value class for the annotated interface: {@code get*} and {@code is*}
 * prefixes stripped from attribute names, JDK collections only.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Value.Immutable
@Value.Style(get = {"get*", "is*"}, jdkOnly = true)
public @interface ImmutablePojo {
}
