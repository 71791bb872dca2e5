/*
 * Plugin entry point, registered through the pf4j Extension annotation, that describes the
 * connector and creates instances of it. configuration() declares the data-process connector type,
 * the connection form and the six technical metadata keys; newConnector reads that form's values,
 * checks that the root path exists and builds a TalendConnector with a name filter and a reference
 * builder. Configuration problems surface as ConnectorConfigurationException.
 */
package almero.connector.talend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.pf4j.Extension;

import scala.Some;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.configuration.DatabaseConfiguration;
import almero.connector.commons.db.DbReferenceFactory;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.util.ClassLoaders;
import almero.connector.filter.FilterConfiguration;
import almero.connector.jdk.ConnectorBuilders;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.ConnectorId;
import almero.connector.source.ConnectorType;
import almero.connector.spi.DatastorageConnector;
import almero.connector.spi.ItemCode;
import almero.connector.spi.SourceConnectorConfiguration;
import almero.connector.talend.util.InternReferenceBuilder;

@Extension
public class TalendConnectorFactory extends JConnectorFactory {
    private static final ConnectorId CONNECTOR_ID = new ConnectorId("talend");
    private static final SimpleLogger log = SimpleLogger.of(TalendConnectorFactory.class);

    @Override
    public SourceConnectorConfiguration configuration() {
        // The single Connection section holds the root path, context names, multi-catalog flag and
        // filter; the technical metadata keys listed are the ones doSync fills for each job.
        return ConnectorBuilders.sourceConnectorConfiguration(CONNECTOR_ID)
                .connectorType(ConnectorType.dataprocess())
                .connectorClass(TalendConnector.class)
                .dataStorageForm(
                        ConnectorBuilders.sourcePropertyForm(UUID.fromString("0577b743-8449-49a2-8c0a-0aa71098f250"))
                                .label("Parameters")
                                .section(ConnectorBuilders.sourceSection("Connection")
                                        .property(TalendConnectorConfig.TALEND_ROOT_PATH)
                                        .property(TalendConnectorConfig.TALEND_CONTEXT)
                                        .property(DatabaseConfiguration.MULTI_CATALOG_ENABLED)
                                        .property(FilterConfiguration.filterConf())
                                        .build()
                                )
                                .build())
                .technicalMetadata(TalendConnectorMetadata.TALEND_JOB_NAME)
                .technicalMetadata(TalendConnectorMetadata.TALEND_JOB_ID)
                .technicalMetadata(TalendConnectorMetadata.TALEND_JOB_OBJECTIVE)
                .technicalMetadata(TalendConnectorMetadata.TALEND_JOB_VERSION)
                .technicalMetadata(TalendConnectorMetadata.TALEND_JOB_CREATION_DATE)
                .technicalMetadata(TalendConnectorMetadata.TALEND_JOB_LAST_MODIFICATION_DATE)
                .itemCode(ItemCode.dataProcessCode().code())
                .build();
    }

    @Override
    public DatastorageConnector newConnector(final PropertyValueMap configuration, final String name ) {
        final TracingContext ctx = TracingContext.newConnector(name);
        log.entry("talend_new_connector_start").context(ctx).info();
        try {
            // The root path is declared required in TalendConnectorConfig, so getRequired is used;
            // the lookup runs inside ClassLoaders.fixContextClassLoader.
            final Path root = ClassLoaders.fixContextClassLoader(() -> Paths.get(configuration.getRequired(TalendConnectorConfig.TALEND_ROOT_PATH)));
            // Fails fast when the path is absent, logging both the given and the absolute form,
            // which shows where a relative path was resolved against the working directory.
            if (!Files.exists(root)) {
                log.entry("talend_root_path_does_not_exist")
                        .context(ctx)
                        .with("root", root)
                        .with("root_absolute", root.toAbsolutePath())
                        .error();
                throw new ConnectorConfigurationException("Talend Connector failed to find root path"
                );
            }
            // Splits on commas and trims each part, so Prod, Dev gives Prod then Dev in priority
            // order; String.split drops trailing empty parts but keeps leading or inner ones. An
            // unset value yields null, which TalendConnector treats as no configured contexts.
            final List<String> contextNames = configuration.get(TalendConnectorConfig.TALEND_CONTEXT)
                    .map(value -> Arrays.stream(value.split(","))
                            .map(String::trim)
                            .collect(Collectors.toList()))
                    .orElse(null);
            // Boolean.parseBoolean treats anything but a case-insensitive true as false, and an
            // unset value also gives false.
            final boolean isMultiCatalog = configuration.get(DatabaseConfiguration.MULTI_CATALOG_ENABLED)
                    .map(Boolean::parseBoolean)
                    .orElse(false);
            final TalendFilter talendFilter = TalendFilter.of(ctx, configuration);
            log.entry("talend_create_connector")
                    .context(ctx)
                    .with("root", root)
                    .with("root_absolute", root.toAbsolutePath())
                    .with("contextName", contextNames)
                    .with("isMultiCatalog", isMultiCatalog)
                    .with("talendFilter", talendFilter.toString())
                    .info();

            // The connection name becomes the tracing code TalendConnector logs under, and the
            // reference builder gets a DbReferenceFactory scoped to the connector id and that same
            // name.
            return new TalendConnector(
                    name,
                    root,
                    contextNames,
                    talendFilter,
                    InternReferenceBuilder.of(
                            isMultiCatalog,
                            new DbReferenceFactory(CONNECTOR_ID.name(), name)
                    )
            );
        } catch (ParserConfigurationException e) {
            // The caught exception is passed along to ConnectorConfigurationException wrapped in
            // scala.Some.
            log.entry("talend_failed_to_create_xml_parser")
                    .context(ctx)
                    .error(e);
            throw new ConnectorConfigurationException(
                    "Talend Connector failed to initialize XML parser",
                    Some.apply(e)
            );
        }
    }
}
