// Stand-in for the almero platform's SDK (not served by any registry): called members only.
package almero.connector.spi;

import java.util.ArrayList;
import java.util.List;

import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.source.SourcePropertyForm;
import almero.connector.source.StringSourceTechnicalMetadata;

/**
 * What a connector factory tells the platform of its connector.
 */
public record SourceConnectorConfiguration(ConnectorId connectorId, ConnectorType connectorType, Class<?> connectorClass,
                                           SourcePropertyForm dataStorageForm,
                                           List<StringSourceTechnicalMetadata> technicalMetadata, String itemCode) {

    public static final class Builder {
        private final ConnectorId connectorId;
        private ConnectorType connectorType;
        private Class<?> connectorClass;
        private SourcePropertyForm dataStorageForm;
        private final List<StringSourceTechnicalMetadata> technicalMetadata = new ArrayList<>();
        private String itemCode;

        public Builder(ConnectorId connectorId) {
            this.connectorId = connectorId;
        }

        public Builder connectorType(ConnectorType connectorType) {
            this.connectorType = connectorType;
            return this;
        }

        public Builder connectorClass(Class<? extends DatastorageConnector> connectorClass) {
            this.connectorClass = connectorClass;
            return this;
        }

        public Builder dataStorageForm(SourcePropertyForm dataStorageForm) {
            this.dataStorageForm = dataStorageForm;
            return this;
        }

        public Builder technicalMetadata(StringSourceTechnicalMetadata metadata) {
            technicalMetadata.add(metadata);
            return this;
        }

        public Builder itemCode(String itemCode) {
            this.itemCode = itemCode;
            return this;
        }

        public SourceConnectorConfiguration build() {
            return new SourceConnectorConfiguration(connectorId, connectorType, connectorClass, dataStorageForm,
                    List.copyOf(technicalMetadata), itemCode);
        }
    }
}
