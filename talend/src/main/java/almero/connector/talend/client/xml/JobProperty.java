/*
 * Maps a job's Property element through Jackson XML. The id, label, description, purpose and
 * version attributes fill plain fields, and each additionalProperties child becomes an
 * AdditionalProperty holding its key and value attributes. An attribute missing from the XML
 * leaves its field null, which is why description, purpose and version are marked nullable. The
 * getters only read back the parsed values.
 */
package almero.connector.talend.client.xml;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The {@code TalendProperties:Property} of a job's {@code .properties} file.
 */
public class JobProperty {

    @JacksonXmlProperty(isAttribute = true, localName = "id")
    private String id;

    /**
     * The label attribute is stored in the field nom and read back through getNom.
     */
    @JacksonXmlProperty(isAttribute = true, localName = "label")
    private String nom;

    @Nullable
    @JacksonXmlProperty(isAttribute = true, localName = "description")
    private String description;

    @Nullable
    @JacksonXmlProperty(isAttribute = true, localName = "purpose")
    private String objectif;

    @Nullable
    @JacksonXmlProperty(isAttribute = true, localName = "version")
    private String version;

    /**
     * Without wrapping, each additionalProperties element sits directly under Property and may
     * repeat; the initial empty list remains when there is none.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "additionalProperties")
    private List<AdditionalProperty> propertiesList = new ArrayList<>();

    //region accessor
    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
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

    public List<AdditionalProperty> getPropertiesList() {
        // Callers get a read-only view of the list, so they cannot add or remove entries.
        return Collections.unmodifiableList(propertiesList);
    }
    //endregion

    /**
     * An {@code additionalProperties} entry, such as {@code created_date} or {@code modified_date}.
     */
    public static class AdditionalProperty {

        @JacksonXmlProperty(isAttribute = true, localName = "key")
        private String name;

        @JacksonXmlProperty(isAttribute = true, localName = "value")
        private String value;

        //region accessor
        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
        //endregion
    }
}
