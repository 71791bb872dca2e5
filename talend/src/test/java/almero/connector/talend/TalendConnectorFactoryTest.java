/*
 * Checks the Talend connector factory as pf4j finds it on the class path: the configuration it
 * describes, its refusal of bad settings, and synchronizations of the talend-project resource
 * folder. The helpers work together: settings gives the root path and a filter, sync runs doSync
 * and keys the items by job name, and sorted turns references into sorted text. Each test then
 * states which jobs come back, and which tables each job reads and writes, under a given filter,
 * context and multi-catalog setting.
 */
package almero.connector.talend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.pf4j.DefaultPluginManager;

import almero.connector.ConnectorConfigurationException;
import almero.connector.commons.configuration.DatabaseConfiguration;
import almero.connector.filter.FilterConfiguration;
import almero.connector.jdk.JConnectorFactory;
import almero.connector.jdk.JCustomItemCollect;
import almero.connector.jdk.PropertyValueMap;
import almero.connector.source.SourceItem;
import almero.connector.spi.SourceConnectorConfiguration;

class TalendConnectorFactoryTest {

    /** The factory as the platform finds it: a pf4j extension on the class path. */
    private static final JConnectorFactory FACTORY = new DefaultPluginManager().getExtensions(JConnectorFactory.class).get(0);

    /**
     * Resolves the resource folder's URL to a file path; getResource gives null when the folder is
     * not on the class path, and the toURI call then fails with a NullPointerException.
     */
    private static PropertyValueMap settings(String filter) throws URISyntaxException {
        final Path root = Path.of(TalendConnectorFactoryTest.class.getResource("/talend-project").toURI());
        return PropertyValueMap.create()
                .put(TalendConnectorConfig.TALEND_ROOT_PATH, root.toString())
                .put(FilterConfiguration.filterConf(), filter);
    }

    /** Synchronizes and gives each job's items by name. */
    private static Map<String, SourceItem> sync(PropertyValueMap settings) {
        // The TreeMap keeps job names in sorted order, which the tests compare against, and a
        // second item with the same name would replace the first. The cast fails with a
        // ClassCastException if the factory's connector is not a JCustomItemCollect.
        final Map<String, SourceItem> items = new TreeMap<>();
        ((JCustomItemCollect) FACTORY.newConnector(settings, "talend-test")).doSync()
                .forEachRemaining(item -> items.put(item.name(), item));
        return items;
    }

    /**
     * Comparing sorted text keeps the assertions independent of the order in which the connector
     * lists its references.
     */
    private static List<String> sorted(List<?> references) {
        return references.stream().map(Object::toString).sorted().toList();
    }

    @Test
    void configurationDescribesTheConnector() {
        final SourceConnectorConfiguration configuration = FACTORY.configuration();

        assertEquals("talend", configuration.connectorId().name());
        assertEquals(TalendConnector.class, configuration.connectorClass());
        // The first section of the settings form must list the root path, the context, the
        // multi-catalog flag and the filter, in that order.
        assertEquals(List.of(TalendConnectorConfig.TALEND_ROOT_PATH, TalendConnectorConfig.TALEND_CONTEXT,
                        DatabaseConfiguration.MULTI_CATALOG_ENABLED, FilterConfiguration.filterConf()),
                configuration.dataStorageForm().sections().get(0).properties());
        assertEquals(List.of("Job name", "Job ID", "Job objective", "Job version", "Job creation date", "Job last modification date"),
                configuration.technicalMetadata().stream().map(Object::toString).toList());
    }

    @Test
    void newConnectorRefusesAMissingRootPath() {
        // Both a root path that does not exist and no root path at all must fail when the
        // connector is made, before any sync.
        assertThrows(ConnectorConfigurationException.class, () -> FACTORY.newConnector(PropertyValueMap.create()
                .put(TalendConnectorConfig.TALEND_ROOT_PATH, "/no/such/talend/project"), "talend-test"));
        assertThrows(ConnectorConfigurationException.class, () -> FACTORY.newConnector(PropertyValueMap.create(), "talend-test"));
    }

    @Test
    void syncReturnsTheLatestVersionOfEachJobWithItsTables() throws Exception {
        // The regex keeps names that start with Load, Snowflake or Elt, so TmpCleanup from the
        // same project is left out.
        final Map<String, SourceItem> items = sync(settings("job ~ '(Load|Snowflake|Elt).*'"));

        assertEquals(List.of("EltDaily", "LoadOrders", "SnowflakeEvents"), List.copyOf(items.keySet()));

        final SourceItem loadOrders = items.get("LoadOrders");
        assertEquals("_loadOrders", loadOrders.nativePath());
        assertEquals("Nightly copy of the orders", loadOrders.markdownDescription());
        assertEquals("{Job ID=_loadOrders, Job name=LoadOrders, Job creation date=2024-01-15T09:00:00Z, "
                        + "Job last modification date=2024-03-02T18:30:00Z, Job version=1.10, Job objective=Copy orders}",
                loadOrders.technicalMetadata().toString());
        // Table read through a context variable, SQL query of a MySQL input
        assertEquals(List.of("mysql://mysql.example/crm/customers", "postgresql://pg.example:5432/public/orders"),
                sorted(loadOrders.itemReferenceIn()));
        // Existing connection component, with currentSchema in its additional JDBC parameters
        assertEquals(List.of("postgresql://dwh.example/reporting/orders_copy"), sorted(loadOrders.itemReferenceOut()));

        // Snowflake input named by its PROPERTIES, Snowflake row query reading and writing
        assertEquals(List.of("snowflake://acme/EVENTS/CLICKS"), sorted(items.get("SnowflakeEvents").itemReferenceIn()));
        assertEquals(List.of("snowflake://acme/PUBLIC/DAILY_CLICKS"), sorted(items.get("SnowflakeEvents").itemReferenceOut()));

        // ELT map on a tSnowflakeConnection
        assertEquals(List.of("snowflake://acme/RAW/EVENTS"), sorted(items.get("EltDaily").itemReferenceIn()));
        assertEquals(List.of("snowflake://acme/MART/DAILY_EVENTS"), sorted(items.get("EltDaily").itemReferenceOut()));
    }

    @Test
    void oddParametersAndDatesAreReadAsFarAsTheyGo() throws Exception {
        // A filter on one exact name selects a single job, whose item is then read from the map.
        final SourceItem tmpCleanup = sync(settings("job = 'TmpCleanup'")).get("TmpCleanup");

        // Table named by a context variable
        assertEquals(List.of("oracle://ora.example/TMP_ORDERS"), sorted(tmpCleanup.itemReferenceIn()));
        // Empty currentSchema in the additional JDBC parameters: the component's schema
        assertEquals(List.of("oracle://ora.example/ARCHIVE/TMP_ORDERS_OLD"), sorted(tmpCleanup.itemReferenceOut()));
        // A modification date in another format is left out
        assertEquals("{Job ID=_tmpCleanup, Job name=TmpCleanup, Job creation date=2024-02-01T08:00:00Z, "
                + "Job version=0.1, Job objective=Archive temporary orders}", tmpCleanup.technicalMetadata().toString());
    }

    @Test
    void contextNameAndMultiCatalogShapeTheReferences() throws Exception {
        // Compared with the default run, the Prod context moves the PostgreSQL input from
        // pg.example:5432 to pg.prod.example:6432. Turning multi-catalog on puts the database
        // first in the path, so reporting/orders_copy becomes dwh/reporting/orders_copy and
        // RAW/EVENTS becomes DWH/RAW/EVENTS. The context Missing, listed before Prod, does not
        // stop the run.
        final Map<String, SourceItem> items = sync(settings("job = 'LoadOrders' or job = 'EltDaily'")
                .put(TalendConnectorConfig.TALEND_CONTEXT, "Missing, Prod")
                .put(DatabaseConfiguration.MULTI_CATALOG_ENABLED, "true"));

        // The MySQL reference is the same text as in the run without these settings.
        assertEquals(List.of("mysql://mysql.example/crm/customers", "postgresql://pg.prod.example:6432/shop/public/orders"),
                sorted(items.get("LoadOrders").itemReferenceIn()));
        assertEquals(List.of("postgresql://dwh.example/dwh/reporting/orders_copy"), sorted(items.get("LoadOrders").itemReferenceOut()));
        assertEquals(List.of("snowflake://acme/DWH/RAW/EVENTS"), sorted(items.get("EltDaily").itemReferenceIn()));
    }

    @Test
    void filterKeepsJobsByNameAndAnInvalidOneKeepsThemAll() throws Exception {
        // An or of an exact match and a regex keeps both jobs.
        assertEquals(List.of("LoadOrders", "SnowflakeEvents"),
                List.copyOf(sync(settings("job = 'LoadOrders' or job ~ 'Snow.*'")).keySet()));
        // An unterminated quote makes the filter invalid, and then every job of the project is
        // kept instead of none.
        assertEquals(List.of("EltDaily", "LoadOrders", "SnowflakeEvents", "TmpCleanup"),
                List.copyOf(sync(settings("job ~ 'Load")).keySet()));
        // A condition on name instead of job is expected to count as invalid too, so it also keeps
        // all four jobs.
        assertEquals(List.of("EltDaily", "LoadOrders", "SnowflakeEvents", "TmpCleanup"),
                List.copyOf(sync(settings("name = 'LoadOrders'")).keySet()));
    }
}
