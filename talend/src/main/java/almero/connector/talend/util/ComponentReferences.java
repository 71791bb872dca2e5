/*
 * Pairs a component's key with the set of items it reads and the set of items it writes. The two
 * factories build one-sided values whose other set is the immutable Set.of(). isEmpty is true only
 * when both sets are empty.
 */
package almero.connector.talend.util;

import java.util.Set;
import java.util.StringJoiner;

import almero.connector.source.InternItemReference;

/**
 * The items that one component of a job reads (inputs) and writes (outputs).
 */
public class ComponentReferences {

    private final String key;
    private final Set<InternItemReference> inputs;
    private final Set<InternItemReference> outputs;

    /**
     * @param key the component's unique name
     * @param inputs items read
     * @param outputs items written
     */
    public ComponentReferences(String key, Set<InternItemReference> inputs, Set<InternItemReference> outputs) {
        this.key = key;
        // The sets are kept as passed and the getters hand out these same sets, so a change made
        // through either side shows in both.
        this.inputs = inputs;
        this.outputs = outputs;
    }

    public static ComponentReferences ofInputs(String key, Set<InternItemReference> inputs) {
        return new ComponentReferences(key, inputs, Set.of());
    }

    public static ComponentReferences ofOutputs(String key, Set<InternItemReference> outputs) {
        return new ComponentReferences(key, Set.of(), outputs);
    }

    public String getKey() {
        return key;
    }

    public Set<InternItemReference> getInputs() {
        return inputs;
    }

    public Set<InternItemReference> getOutputs() {
        return outputs;
    }

    public boolean isEmpty() {
        return inputs.isEmpty() && outputs.isEmpty();
    }

    @Override
    public String toString() {
        // For a component k with no items, this gives ComponentReferences[key=k, inputs=[],
        // outputs=[]].
        return new StringJoiner(", ", ComponentReferences.class.getSimpleName() + "[", "]")
                .add("key=" + key)
                .add("inputs=" + inputs)
                .add("outputs=" + outputs)
                .toString();
    }
}
