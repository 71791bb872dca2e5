/*
 * Wraps an optional Reference read from JSON and deserialized as ImmutableReferencedComponent.
 */
package almero.connector.talend.client.json;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.immutables.ImmutablePojo;

@ImmutablePojo
@JsonDeserialize(as = ImmutableReferencedComponent.class)
public interface ReferencedComponent {
    /**
     * Null when the key is absent, and building still succeeds.
     */
    @Nullable
    Reference getReference();

}
