// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.source;

import java.time.Instant;
import java.util.List;

import almero.connector.jdk.PropertyValueMap;

/**
 * An item that a synchronization brings to the catalog.
 */
public record SourceItem(String name, String nativePath, List<InternItemReference> itemReferenceIn,
                         List<InternItemReference> itemReferenceOut, String markdownDescription,
                         PropertyValueMap technicalMetadata, Instant updateTime) {

    public static final class Builder {
        private final String name;
        private String nativePath;
        private List<InternItemReference> itemReferenceIn = List.of();
        private List<InternItemReference> itemReferenceOut = List.of();
        private String markdownDescription;
        private PropertyValueMap technicalMetadata = PropertyValueMap.create();
        private Instant updateTime;

        public Builder(String name) {
            this.name = name;
        }

        public Builder nativePath(String nativePath) {
            this.nativePath = nativePath;
            return this;
        }

        public Builder itemReferenceIn(List<InternItemReference> itemReferenceIn) {
            this.itemReferenceIn = itemReferenceIn;
            return this;
        }

        public Builder itemReferenceOut(List<InternItemReference> itemReferenceOut) {
            this.itemReferenceOut = itemReferenceOut;
            return this;
        }

        public Builder markdownDescription(String markdownDescription) {
            this.markdownDescription = markdownDescription;
            return this;
        }

        public Builder technicalMetadata(PropertyValueMap technicalMetadata) {
            this.technicalMetadata = technicalMetadata;
            return this;
        }

        public Builder updateTime(Instant updateTime) {
            this.updateTime = updateTime;
            return this;
        }

        public SourceItem build() {
            return new SourceItem(name, nativePath, itemReferenceIn, itemReferenceOut, markdownDescription,
                    technicalMetadata, updateTime);
        }
    }
}
