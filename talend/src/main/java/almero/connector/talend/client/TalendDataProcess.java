/*
 * Describes one data process with an id, a name, optional descriptive text and dates, and sets of
 * input and output item references. It is constructed from the nested builder, whose values the
 * constructor copies once. id and name must be set, or construction fails with a
 * NullPointerException. The scalar fields are final, while the two reference sets start empty and
 * grow only through the add methods. The getters return list copies whose order follows the sets'
 * iteration.
 */
package almero.connector.talend.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.source.InternItemReference;

public class TalendDataProcess {

    @NotNull
    private final String id;

    @NotNull
    private final String name;

    @Nullable
    private final String description;

    @Nullable
    private final String objectif;

    @Nullable
    private final String version;

    @Nullable
    private final String dateCreation;

    @Nullable
    private final String dateLastModification;

    /**
     * A HashSet, so adding an equal reference twice keeps one entry; equality relies on
     * InternItemReference's equals and hashCode.
     */
    @NotNull
    private final Set<InternItemReference> inputItemReferences;

    @NotNull
    private final Set<InternItemReference> outputItemReferences;

    /**
     * Reads the builder's current values; changing the builder afterwards does not affect this
     * instance.
     */
    public TalendDataProcess(TalendDataProcessBuilder talendDataProcessBuilder) {
        this.id = Objects.requireNonNull(talendDataProcessBuilder.id);
        this.name = Objects.requireNonNull(talendDataProcessBuilder.name);
        this.description = talendDataProcessBuilder.description;
        this.version = talendDataProcessBuilder.version;
        this.objectif = talendDataProcessBuilder.objectif;
        this.dateCreation = talendDataProcessBuilder.dateCreation;
        this.dateLastModification = talendDataProcessBuilder.dateLastModification;

        this.inputItemReferences = new HashSet<>();
        this.outputItemReferences = new HashSet<>();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getObjectif() {
        return objectif;
    }

    @Nullable
    public String getVersion() {
        return version;
    }

    @Nullable
    public String getDateCreation() {
        return dateCreation;
    }

    @Nullable
    public String getDateLastModification() {
        return dateLastModification;
    }


    /**
     * Returns a fresh mutable list; changes to it leave the process untouched, and its order is
     * not defined.
     */
    public List<InternItemReference> getInputItemReferences() {
        return new ArrayList<>(inputItemReferences);
    }

    /**
     * A snapshot wrapped as unmodifiable, so attempts to change it throw and later adds do not
     * show in it.
     */
    public List<InternItemReference> getOutputItemReferences() {
        return Collections.unmodifiableList(new ArrayList<>(outputItemReferences));
    }

    /**
     * No null check is done here; the HashSet accepts null, which would then appear in the
     * getter's list.
     */
    public void addOutputItemReferences(InternItemReference internItemReference) {
        this.outputItemReferences.add(internItemReference);
    }

    public void addInputItemReferences(InternItemReference internItemReference) {
        this.inputItemReferences.add(internItemReference);
    }

    public static TalendDataProcessBuilder builder() {
        return new TalendDataProcessBuilder();
    }

    /**
     * Chained setters all return this same builder, and nothing is validated until the
     * TalendDataProcess constructor runs. There is no build method, so pass the builder to that
     * constructor.
     */
    public static class TalendDataProcessBuilder {

        private String id;
        private String name;
        private String description;
        private String objectif;
        private String version;
        private String dateCreation;
        private String dateLastModification;

        public TalendDataProcessBuilder id(String id) {
            this.id = id;
            return this;
        }

        public TalendDataProcessBuilder name(String name) {
            this.name = name;
            return this;
        }

        public TalendDataProcessBuilder description(String description) {
            this.description = description;
            return this;
        }

        public TalendDataProcessBuilder objectif(String objectif) {
            this.objectif = objectif;
            return this;
        }

        public TalendDataProcessBuilder version(String version) {
            this.version = version;
            return this;
        }

        public TalendDataProcessBuilder dateCreation(String dateCreation) {
            this.dateCreation = dateCreation;
            return this;
        }

        public TalendDataProcessBuilder dateLastModification(String dateLastModification) {
            this.dateLastModification = dateLastModification;
            return this;
        }

    }
}
