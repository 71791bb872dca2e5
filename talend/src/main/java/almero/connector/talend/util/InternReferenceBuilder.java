/*
 * Turns one job component into the sets of data items it reads and writes. buildReferences
 * flattens the component's parameters into a map with lowercased names and picks a strategy by
 * component type. Database input/output components use plain parameters and an optional shared
 * connection component. Snowflake components carry a JSON properties blob. ELT map components are
 * resolved through TABLE links in the job, and Snowflake row components can both read and write.
 * Each strategy finds database, schema and table from a parsed SQL query or from explicit table
 * settings, substitutes "context." variables, strips quoting with unescape, and passes a DbTable
 * plus the multi-catalog flag to the DbReferenceFactory.
 */
package almero.connector.talend.util;

import static almero.connector.talend.client.ComponentParameters.CONNECTION_PARAM;
import static almero.connector.talend.client.ComponentParameters.DB_NAME_PARAM;
import static almero.connector.talend.client.ComponentParameters.DB_SCHEMA_PARAM;
import static almero.connector.talend.client.ComponentParameters.ELT_SCHEMA_NAME;
import static almero.connector.talend.client.ComponentParameters.ELT_TABLE_NAME;
import static almero.connector.talend.client.ComponentParameters.HOST_PARAM;
import static almero.connector.talend.client.ComponentParameters.PORT_PARAM;
import static almero.connector.talend.client.ComponentParameters.PROPERTIES_PARAM;
import static almero.connector.talend.client.ComponentParameters.QUERY_PARAM;
import static almero.connector.talend.client.ComponentParameters.SCHEMA_DB_PARAM;
import static almero.connector.talend.client.ComponentParameters.TABLE_PARAM;
import static almero.connector.talend.client.ComponentParameters.TABLE_SCHEMA_PARAM;
import static almero.connector.talend.client.ComponentParameters.TYPE_PARAM;
import static almero.connector.talend.client.ComponentParameters.UNIQUE_NAME_PARAM;
import static almero.connector.talend.client.ComponentParameters.USE_EXISTING_CONNECTION;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

import almero.connector.commons.db.DbEngine;
import almero.connector.commons.db.DbReferenceFactory;
import almero.connector.commons.db.DbTable;
import almero.connector.commons.json.JsonMapper;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;
import almero.connector.commons.sql.parser.SqlParser;
import almero.connector.commons.sql.parser.SqlParserException;
import almero.connector.commons.sql.parser.SqlStatement;
import almero.connector.commons.sql.parser.SqlTable;
import almero.connector.commons.util.StringUtil;
import almero.connector.source.InternItemReference;
import almero.connector.talend.client.ComponentType;
import almero.connector.talend.client.json.Connection;
import almero.connector.talend.client.json.Properties;
import almero.connector.talend.client.json.Query;
import almero.connector.talend.client.json.Reference;
import almero.connector.talend.client.xml.Component;
import almero.connector.talend.client.xml.ComponentParameter;
import almero.connector.talend.client.xml.ProcessType;

/**
 * Builder for intern item references
 */
public class InternReferenceBuilder {


    /** Prefix for context variables. */
    private static final String CONTEXT_PREFIX = "context.";
    /** Logger */
    private static final SimpleLogger log = SimpleLogger.of(InternReferenceBuilder.class);

    /**
     * Passed unchanged to every dbReferenceFactory.itemReference call, both in
     * buildInternItemReference and in toInternItemReference, so all references built by one
     * instance share the same catalog mode.
     */
    private final boolean isMultiCatalog;
    private final DbReferenceFactory dbReferenceFactory;

    /**
     * Constructor
     *
     * @param isMultiCatalog true if the dataset is multicatalog
     * @param dbReferenceFactory the reference factory
     */
    public InternReferenceBuilder(boolean isMultiCatalog, DbReferenceFactory dbReferenceFactory) {
        this.isMultiCatalog = isMultiCatalog;
        this.dbReferenceFactory = dbReferenceFactory;
    }

    /**
     * Factory method
     *
     * @param isMultiCatalog true if the dataset is multicatalog
     * @param dbReferenceFactory the reference factory
     */
    public static InternReferenceBuilder of(boolean isMultiCatalog, DbReferenceFactory dbReferenceFactory) {
        return new InternReferenceBuilder(isMultiCatalog, dbReferenceFactory);
    }

    /**
     * Build references of Item read or write by component
     *
     * @param ctx               tracing context
     * @param processType       parent job
     * @param component         component to parse
     * @param contextParameters context parameters
     * @return the component references
     */
    public ComponentReferences buildReferences(TracingContext ctx, ProcessType processType, Component component, Map<String, String> contextParameters) {
        // Names are lowercased and parameters with empty values are dropped, so a parameter
        // present with an empty value reads as null here, the same as a missing one.
        final Map<String, String> componentParameters = parameterListToMap(ctx, component.getParameterList());
        final ComponentType type = ComponentType.valueOfLabel(component.getType());
        // Stays null when the component has no unique-name parameter; that null is then carried
        // into the returned ComponentReferences and the log entries.
        final String componentName = componentParameters.get(UNIQUE_NAME_PARAM);
        log.entry("talend_parse_component").context(ctx).with("name", componentName).with("type", component.getType()).info();
        final ComponentReferences componentReferences;
        // Database input and output types share one builder and differ only in which side the
        // tables land on. Snowflake input/output share another. ELT map and Snowflake row compute
        // both sides themselves.
        switch (type) {
            case ORACLE_INPUT:
            case MSSQLSERVER_INPUT:
            case MYSQL_INPUT:
            case POSTGRESQL_INPUT:
            case REDSHIFT_INPUT:
                // Every resolved table is reported as an input here, because
                // buildInternItemReference keeps only the source tables of a parsed query.
                componentReferences = ComponentReferences.ofInputs(componentName,
                        buildInternItemReference(ctx, type, processType, componentParameters, contextParameters));
                break;
            case ORACLE_OUTPUT:
            case MSSQLSERVER_OUTPUT:
            case MYSQL_OUTPUT:
            case POSTGRESQL_OUTPUT:
            case REDSHIFT_OUTPUT:
                // The same table resolution as for inputs is used, so for an output component the
                // tables come from its query's source tables or from its table parameter.
                componentReferences = ComponentReferences.ofOutputs(componentName,
                        buildInternItemReference(ctx, type, processType, componentParameters, contextParameters));
                break;
            case SNOWFLAKE_INPUT:
                componentReferences = ComponentReferences.ofInputs(componentName,
                        buildSnowflakeReferences(ctx, type, componentParameters, contextParameters));
                break;
            case SNOWFLAKE_OUTPUT:
                componentReferences = ComponentReferences.ofOutputs(componentName,
                        buildSnowflakeReferences(ctx, type, componentParameters, contextParameters));
                break;
            // ELT maps name no tables themselves; the linked ELT input and output components
            // supply them, so the whole job is passed along.
            case ELT_MAP:
                componentReferences = buildELTReferences(ctx, processType, componentParameters, contextParameters);
                break;
            case SNOWFLAKE_ROW:
                componentReferences = buildSnowflakeRowComponentReferences(ctx, type, componentName, componentParameters, contextParameters);
                break;
            default:
                // Any type not listed above is rejected after logging, so callers must only pass
                // components of the supported types or handle the exception.
                log.entry("talend_uneligible_component_type").context(ctx).error();
                throw new IllegalArgumentException("talend_uneligible_component_type");
        }
        // An empty result is not an error: it is logged as a warning and still returned to the
        // caller.
        if (componentReferences.isEmpty()) {
            log.entry("talend_parse_component_empty").context(ctx).with("name", componentName)
                    .with("type", component.getType()).warn();
        } else {
            log.entry("talend_parse_component_success").context(ctx).with("name", componentName)
                    .with("type", component.getType()).with("references", componentReferences).debug();
        }

        return componentReferences;
    }

    /**
     * Build references of Item read or write by a database component
     *
     * @param ctx                  tracing context
     * @param componentType        component type
     * @param processType          parent job
     * @param componentParameters  component parameters
     * @param contextParameters    context parameters
     * @return a collection of item reference
     */
    private Set<InternItemReference> buildInternItemReference(TracingContext ctx, ComponentType componentType, ProcessType processType, Map<String, String> componentParameters, Map<String, String> contextParameters) {
        // Tables are first collected as SqlTable values with unresolved parts, then each is turned
        // into a DbTable and a reference at the end.
        final List<SqlTable> tables = new ArrayList<>();
        final Map<String, String> connectionParameters = new HashMap<>();
        final String dbName;
        final String schemaName;
        // Only when the component says it reuses a connection and names one are that connection's
        // parameters copied. Below, getOrDefault lets them override the component's own host,
        // port, database and properties; if the named component is not found the map stays empty
        // and only the component's own values apply.
        if (Boolean.parseBoolean(componentParameters.get(USE_EXISTING_CONNECTION))
                && componentParameters.containsKey(CONNECTION_PARAM)) {
            final Component connection = findComponentByName(ctx, processType, componentParameters.get(CONNECTION_PARAM));
            if (null != connection) {
                connectionParameters.putAll(parameterListToMap(ctx, connection.getParameterList()));
            }
        }
        // Resolve schemaName and dbName based on database for mysql v. others
        if ("mysql".equalsIgnoreCase(componentParameters.get(TYPE_PARAM))) {
            dbName = null;
            schemaName = connectionParameters.getOrDefault(DB_NAME_PARAM, componentParameters.get(DB_NAME_PARAM));
        } else {
            dbName = connectionParameters.getOrDefault(DB_NAME_PARAM, componentParameters.get(DB_NAME_PARAM));
            // The properties value is read as a URL query string joined by "&". The first entry
            // starting with currentSchema sets the schema; for example
            // "ssl=true&currentSchema=sales" gives schema "sales".
            final String additionalParams = resolveParameter(ctx, contextParameters, connectionParameters.getOrDefault(PROPERTIES_PARAM, componentParameters.get(PROPERTIES_PARAM)));
            String jdbcSchema = null;
            if (StringUtil.nonEmpty(additionalParams)) {
                for (String param : additionalParams.split("&")) {
                    if (param.startsWith("currentSchema")) {
                        jdbcSchema = param.split("=", -1)[1];
                        break;
                    }
                }
            }
            // A schema taken from the connection properties wins over the schema parameters.
            if (StringUtil.nonEmpty(jdbcSchema)) {
                schemaName = jdbcSchema;
            } else {
                // Connection and component schema settings are never mixed: once any connection
                // parameter was copied, only the connection's schema parameters are consulted.
                if (connectionParameters.isEmpty()) {
                    schemaName = getSchemaName(componentParameters);
                } else {
                    schemaName = getSchemaName(connectionParameters);
                }
            }
        }
        // Parse SQL Query
        final String sanitizedQuery = unescape(componentParameters.get(QUERY_PARAM));
        // A non-empty query takes precedence over the table parameter. Only the query's source
        // tables are kept, and any part the query leaves out is filled from dbName and schemaName.
        // With schema "sales", "SELECT * FROM orders" yields (engine, dbName, "sales", "orders").
        if (StringUtil.nonEmpty(sanitizedQuery)) {
            try {
                SqlParser.of(componentType.getDbEngine()).parse(ctx, sanitizedQuery)
                        .stream()
                        .map(SqlStatement::sourceTables)
                        .flatMap(Collection::stream)
                        .map(table -> SqlTable.of(table.engine(),
                                StringUtil.nonEmpty(table.database()) ? table.database() : dbName,
                                StringUtil.nonEmpty(table.schema()) ? table.schema() : schemaName,
                                table.table()))
                        .forEach(tables::add);
            } catch (SqlParserException e) {
                // The parse exception is logged and not rethrown, so the method continues with
                // whatever tables were collected and may return an empty set.
                log.entry("talend_parse_sql_failure").context(ctx).with("query", sanitizedQuery).error(e);
            }
        } else {
            // The table parameter may itself be a "context." reference, so it is resolved here
            // before being stored.
            if (componentParameters.containsKey(TABLE_PARAM) && StringUtil.nonEmpty(componentParameters.get(TABLE_PARAM))) {
                tables.add(SqlTable.of(componentType.getDbEngine(),
                        dbName,
                        schemaName,
                        resolveParameter(ctx, contextParameters, componentParameters.get(TABLE_PARAM))));
            }
        }
        // Host and port again prefer the connection's values. Database and schema are resolved
        // against the context here, because values from the query fallback may still be "context."
        // references. The table name is only unescaped.
        return tables.stream()
                .map(table -> {
                    final DbTable.Builder dbTableBuilder = DbTable.builder(componentType.getDbEngine())
                            .host(resolveParameter(ctx, contextParameters, connectionParameters.getOrDefault(HOST_PARAM, componentParameters.get(HOST_PARAM))))
                            .database(resolveParameter(ctx, contextParameters, table.database()))
                            .schema(resolveParameter(ctx, contextParameters, table.schema()))
                            .table(unescape(table.table()));
                    // The port is resolved for each table; a value that is not an integer is
                    // logged and left off, and the reference is still built without a port.
                    final String port = resolveParameter(ctx, contextParameters, connectionParameters.getOrDefault(PORT_PARAM, componentParameters.get(PORT_PARAM)));
                    if (StringUtil.nonEmpty(port)) {
                        try {
                            dbTableBuilder.port(Integer.parseInt(port));
                        } catch (NumberFormatException exception) {
                            log.entry("talend_db_table_builder_cannot_parse_port").context(ctx).with("port", port).error(exception);
                        }
                    }
                    // The factory's result may be null, which the following filter drops. The
                    // final Set collapses tables that yield equal references.
                    return dbReferenceFactory.itemReference(dbTableBuilder.build(), isMultiCatalog);
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /**
     * Extract schema name from component parameter
     *
     * @param parameters component parameters
     * @return the schema name
     */
    private String getSchemaName(Map<String, String> parameters) {
        // Lookup order is SCHEMA_DB_PARAM, then DB_SCHEMA_PARAM, then TABLE_SCHEMA_PARAM.
        // containsKey is enough because both callers pass maps from parameterListToMap, which has
        // already removed empty values.
        if (parameters.containsKey(SCHEMA_DB_PARAM)) {
            return parameters.get(SCHEMA_DB_PARAM);
        }
        if (parameters.containsKey(DB_SCHEMA_PARAM)) {
            return parameters.get(DB_SCHEMA_PARAM);
        }
        return parameters.get(TABLE_SCHEMA_PARAM);
    }

    /**
     * Build snowflake references of Item read or write
     *
     * @param ctx               tracing context
     * @param componentType     component type
     * @param componentParameters   component attributes
     * @param contextParameters context parameters
     * @return a collection of item reference
     */
    private Set<InternItemReference> buildSnowflakeReferences(TracingContext ctx, ComponentType componentType, Map<String, String> componentParameters, Map<String, String> contextParameters) {
        // Produces nothing unless the component has a properties JSON. Whether the tables count as
        // inputs or outputs is decided by the caller from the component type.
        final Set<InternItemReference> internItemReferences = new HashSet<>();

        if (StringUtil.nonEmpty(componentParameters.get(PROPERTIES_PARAM))) {
            final Properties properties = JsonMapper.of().readValue(componentParameters.get(PROPERTIES_PARAM), Properties.class);
            // Both source and target tables of a query come back from extractTables. The resolved
            // Snowflake account serves as the host of every reference; getAccount is evaluated
            // once per table.
            extractTables(ctx, componentType, properties, contextParameters).stream()
                    .map(table -> toInternItemReference(componentType.getDbEngine(), getAccount(ctx, properties, contextParameters), table.database(), table.schema(), table.table()))
                    .forEach(internItemReferences::add);
        }
        return internItemReferences;
    }

    /**
     * Build snowflake references of Item reads and writes
     *
     * @param ctx                    tracing context
     * @param componentType          component type
     * @param componentName          name of the component
     * @param componentParameters    component attributes
     * @param contextParameters      context parameters
     * @return a component reference
     */
    private ComponentReferences buildSnowflakeRowComponentReferences(TracingContext ctx, ComponentType componentType, String componentName, Map<String, String> componentParameters, Map<String, String> contextParameters) {
        // Unlike buildSnowflakeReferences, this splits a query's source tables into inputs and its
        // target tables into outputs, so one row component can both read and write.
        final Set<InternItemReference> inputs = new HashSet<>();
        final Set<InternItemReference> outputs = new HashSet<>();
        if (StringUtil.nonEmpty(componentParameters.get(PROPERTIES_PARAM))) {
            final Properties properties = JsonMapper.of().readValue(componentParameters.get(PROPERTIES_PARAM), Properties.class);
            // Resolved once and shared by every reference built below.
            final String account = getAccount(ctx, properties, contextParameters);
            final Query query = properties.getQuery();
            if (null != query && StringUtil.nonEmpty(unescape(query.getStoredValue()))) {
                // parse SQL Query
                final String sanitizedQuery = unescape(query.getStoredValue());
                if (StringUtil.nonEmpty(sanitizedQuery)) {
                    try {
                        SqlParser.of(componentType.getDbEngine()).parse(ctx, sanitizedQuery)
                                .forEach(sqlStatement -> {
                                    // When the query omits a table's database or schema, the
                                    // connection's database or schema is used in its place through
                                    // getNonEmptyDatabase and getNonEmptySchema.
                                    sqlStatement.sourceTables()
                                            .stream()
                                            .map(sqlTable -> toInternItemReference(componentType.getDbEngine(),
                                                    account,
                                                    getNonEmptyDatabase(ctx, sqlTable.database(), properties, contextParameters),
                                                    getNonEmptySchema(ctx, sqlTable.schema(), properties, contextParameters),
                                                    sqlTable.table()))
                                            .forEach(inputs::add);


                                    // Target tables use the same fallbacks as source tables but go
                                    // to the outputs.
                                    sqlStatement.targetTables()
                                            .stream()
                                            .map(sqlTable -> toInternItemReference(componentType.getDbEngine(),
                                                    account,
                                                    getNonEmptyDatabase(ctx, sqlTable.database(), properties, contextParameters),
                                                    getNonEmptySchema(ctx, sqlTable.schema(), properties, contextParameters),
                                                    sqlTable.table()))
                                            .forEach(outputs::add);


                                });
                    } catch (SqlParserException e) {
                        // A failed parse only logs; the component is still returned, possibly with
                        // no inputs or outputs.
                        log.entry("snowflake_parse_sql_failure").context(ctx).with("query", sanitizedQuery).error(e);
                    }
                }
            } else {
                // Without a query the configured table is treated as read only. It is added only
                // when the table, schema and database all resolve to non-empty values.
                if (null != properties.getTable()) {
                    final String table = resolveParameter(ctx, contextParameters, properties.getTable().getTableName().getValue());
                    if (StringUtil.nonEmpty(table)) {
                        final String schema = getSchema(ctx, properties, contextParameters);
                        final String database = getDatabase(ctx, properties, contextParameters);
                        if (StringUtil.noneEmpty(schema, database)) {
                            inputs.add(toInternItemReference(componentType.getDbEngine(),
                                    account,
                                    database,
                                    schema,
                                    table));
                        }
                    }
                }
            }
        }
        // The component name is passed through as given and may be null if the component had no
        // unique-name parameter.
        return new ComponentReferences(componentName, inputs, outputs);

    }

    /**
     * Build references for ELT components
     *
     * @param ctx               tracing context
     * @param processType       parent job
     * @param componentParameters          component to parse
     * @param contextParameters context parameters
     * @return the component references
     */
    private ComponentReferences buildELTReferences(TracingContext ctx, ProcessType processType, Map<String, String> componentParameters, Map<String, String> contextParameters) {
        // Engine, host and database are shared by every table linked to the map, on both sides.
        final DbEngine dbEngine;
        final String host;
        final String dbName;
        if (Boolean.parseBoolean(componentParameters.get(USE_EXISTING_CONNECTION))
                && componentParameters.containsKey(CONNECTION_PARAM)) {
            final Component connection = findComponentByName(ctx, processType, componentParameters.get(CONNECTION_PARAM));
            if (null != connection) {
                final Map<String, String> connectionParameters = parameterListToMap(ctx, connection.getParameterList());
                // Only a Snowflake connection is resolved. For any other connection, a missing
                // connection or no reused connection, the engine is UNKNOWN and host and database
                // are null, yet references are still built from the linked components.
                if ("tSnowflakeConnection".equals(connection.getType())) {
                    dbEngine = DbEngine.SNOWFLAKE;
                    // The connection's properties JSON is read as a Connection. Its account
                    // becomes the host and its database the catalog, both after context
                    // resolution.
                    final Connection jsonConnection = JsonMapper.of().readValue(connectionParameters.get(PROPERTIES_PARAM), Connection.class);
                    host = resolveParameter(ctx, contextParameters, jsonConnection.getAccount().getValue());
                    dbName = resolveParameter(ctx, contextParameters, jsonConnection.getDatabase().getValue());
                } else {
                    // For now we do not handle other connection type than snowflake
                    log.entry("talend_elt_not_handle_for_type").context(ctx).with("connection_type", connection.getType()).error();
                    dbEngine = DbEngine.UNKNOWN;
                    host = null;
                    dbName = null;
                }
            } else {
                dbEngine = DbEngine.UNKNOWN;
                host = null;
                dbName = null;
            }
        } else {
            // For now we do not handle ELT with JDBC url etc.
            log.entry("talend_elt_not_handle_with_jdbc_url").context(ctx).error();
            dbEngine = DbEngine.UNKNOWN;
            host = null;
            dbName = null;
        }
        final String eltMapName = componentParameters.get(UNIQUE_NAME_PARAM);
        // Inputs are the components on the far side of TABLE links that point into this map. For
        // example, a link from "tELTInput_1" to "tELTMap_1" makes tELTInput_1 an input of
        // tELTMap_1. Names that match no component are dropped.
        final Set<InternItemReference> inputs = processType.getConnectionList()
                .stream()
                .filter(link -> "TABLE".equals(link.getConnectorName()) && eltMapName.equals(link.getOutput()))
                .map(almero.connector.talend.client.xml.Connection::getInput)
                .map(inputName -> findComponentByName(ctx, processType, inputName))
                .filter(Objects::nonNull)
                .map(component -> eltComponentToRef(ctx, dbEngine, contextParameters, component, dbName, host))
                .collect(Collectors.toSet());
        // Outputs mirror inputs: TABLE links leaving this map, whose target component supplies the
        // table.
        final Set<InternItemReference> outputs = processType.getConnectionList()
                .stream()
                .filter(link -> "TABLE".equals(link.getConnectorName()) && eltMapName.equals(link.getInput()))
                .map(almero.connector.talend.client.xml.Connection::getOutput)
                .map(outputName -> findComponentByName(ctx, processType, outputName))
                .filter(Objects::nonNull)
                .map(component -> eltComponentToRef(ctx, dbEngine, contextParameters, component, dbName, host))
                .collect(Collectors.toSet());
        return new ComponentReferences(eltMapName, inputs, outputs);
    }

    /**
     * Convert an ELT component to {@link InternItemReference}
     *
     * @param ctx                   tracing context
     * @param dbEngine              database engine
     * @param contextParameters     contextParameters
     * @param component             component
     * @param catalog               database catalog
     * @param host                  database host
     * @return an intern item reference
     */
    private InternItemReference eltComponentToRef(TracingContext ctx, DbEngine dbEngine, Map<String, String> contextParameters, Component component, String catalog, String host) {
        // Only schema and table come from the linked ELT component; the engine, catalog and host
        // come from the map's connection and are passed in.
        final Map<String, String> currentComponentParameters = parameterListToMap(ctx, component.getParameterList());
        return toInternItemReference(dbEngine, host, catalog,
                resolveParameter(ctx, contextParameters,currentComponentParameters.get(ELT_SCHEMA_NAME)),
                resolveParameter(ctx, contextParameters, currentComponentParameters.get(ELT_TABLE_NAME)));
    }

    /**
     * Extract tables from a snowflake component
     *
     * @param ctx                   tracing context
     * @param componentType         component type
     * @param properties            the properties
     * @param contextParameters     context parameters
     * @return the list of SQL tables
     */
    private List<SqlTable> extractTables(TracingContext ctx, ComponentType componentType, Properties properties, Map<String, String> contextParameters) {
        // Query first: source and target tables are merged into one list, and any missing database
        // or schema is filled from the connection.
        final List<SqlTable> tables = new ArrayList<>();
        final Query query = properties.getQuery();
        // First, we compute SQL Table from SQL Query
        if (null != query && StringUtil.nonEmpty(unescape(query.getStoredValue()))) {
            // parse SQL Query
            final String sanitizedQuery = unescape(query.getStoredValue());
            if (StringUtil.nonEmpty(sanitizedQuery)) {
                try {
                    // Tables are rebuilt with the component's engine, with database and schema
                    // defaulted through the connection lookups.
                    SqlParser.of(componentType.getDbEngine()).parse(ctx, sanitizedQuery)
                            .stream()
                            .flatMap(sqlStatement -> Stream.of(sqlStatement.sourceTables(), sqlStatement.targetTables()))
                            .flatMap(Collection::stream)
                            .map(sqlTable -> SqlTable.of(componentType.getDbEngine(),
                                    getNonEmptyDatabase(ctx, sqlTable.database(), properties, contextParameters),
                                    getNonEmptySchema(ctx, sqlTable.schema(), properties, contextParameters),
                                    sqlTable.table()))
                            .forEach(tables::add);
                } catch (SqlParserException e) {
                    // The parse failure is logged and swallowed, so the caller gets an empty list
                    // instead of an exception.
                    log.entry("snowflake_parse_sql_failure").context(ctx).with("query", sanitizedQuery).error(e);
                }
            }
        } else {
            // Table-only path: without a usable query the configured table name is resolved
            // against the context.
            if (null != properties.getTable()) {
                final String table = resolveParameter(ctx, contextParameters, properties.getTable().getTableName().getValue());
                if (StringUtil.nonEmpty(table)) {
                    final String schema = getSchema(ctx, properties, contextParameters);
                    final String database = getDatabase(ctx, properties, contextParameters);
                    // A table is kept only when both database and schema resolve to non-empty
                    // values; otherwise the list stays empty.
                    if (StringUtil.noneEmpty(database, schema)) {
                        tables.add(SqlTable.of(componentType.getDbEngine(),
                                database,
                                schema,
                                table));
                    }
                }
            }
        }
        return tables;
    }

    /**
     * Convert parameters to Intern Item Reference
     *
     * @param dbEngine  DB Engine
     * @param host      DB Host
     * @param database  DB catalog
     * @param schema    DB schema
     * @param table     DB table name
     * @return item reference
     */
    private InternItemReference toInternItemReference(DbEngine dbEngine, String host, String database, String schema, String table) {
        // No port is set on this path; Snowflake and ELT references are identified by host,
        // database, schema and table only.
        return toInternItemReference(DbTable.builder(dbEngine)
                .host(host)
                .database(database)
                .schema(schema)
                .table(table)
                .build());
    }

    /**
     * Convert a DB Table to an Item reference
     *
     * @param dbTable  db table object
     * @return intern item reference
     */
    private InternItemReference toInternItemReference(DbTable dbTable) {
        return dbReferenceFactory.itemReference(dbTable, isMultiCatalog);
    }

    /**
     * Get account for component execution
     *
     * @param ctx               tracing context
     * @param properties        the properties
     * @param contextParameters context parameters
     * @return the account
     */
    private String getAccount(TracingContext ctx, Properties properties, Map<String, String> contextParameters) {
        // The referenced component's account is preferred; the connection's own account is used
        // when that is empty. The result then goes through context resolution.
        String account = null;
        // The connection and its referenced component are dereferenced without null checks, so the
        // properties JSON must contain both; only the reference itself may be absent.
        final Reference reference = properties.getConnection().getReferencedComponent().getReference();
        if (null != reference) {
            account = unescape(reference.getAccount().getValue());
        }
        if (StringUtil.isEmpty(account)) {
            account = unescape(properties.getConnection().getAccount().getValue());
        }
        return resolveParameter(ctx, contextParameters, account);
    }

    /**
     * Get Non Empty Schema
     *
     * @param ctx               tracing context
     * @param schema            schema to check
     * @param properties        component properties
     * @param contextParameter  context variables
     * @return the schema, or the connection schema if empty
     */
    private String getNonEmptySchema(TracingContext ctx, String schema, Properties properties, Map<String, String> contextParameter) {
        // Java evaluates both arguments before the call, so the connection schema is looked up
        // even when a schema is already given.
        return StringUtil.defaultTo(schema, getSchema(ctx, properties, contextParameter));
    }

    /**
     * Get schema for component execution
     *
     * @param ctx               tracing context
     * @param properties        the properties
     * @param contextParameters context parameters
     * @return the schema
     */
    private String getSchema(TracingContext ctx, Properties properties, Map<String, String> contextParameters) {
        // Same precedence as getAccount: the referenced component's schema first, then the
        // connection's own schema, then context resolution.
        String connectionSchema = null;
        final Reference reference = properties.getConnection().getReferencedComponent().getReference();
        if (null != reference) {
            connectionSchema = unescape(reference.getSchema().getValue());
        }
        if (StringUtil.isEmpty(connectionSchema)) {
            connectionSchema = unescape(properties.getConnection().getSchema().getValue());
        }
        return resolveParameter(ctx, contextParameters, connectionSchema);
    }

    /**
     * Get Non Empty database
     *
     * @param ctx               tracing context
     * @param database          database to check
     * @param properties        component properties
     * @param contextParameter  context variables
     * @return the database, or the connection database if empty
     */
    private String getNonEmptyDatabase(TracingContext ctx, String database, Properties properties, Map<String, String> contextParameter) {
        // As with the schema, the connection database is computed before the call whether or not
        // it is needed.
        return StringUtil.defaultTo(database, getDatabase(ctx, properties, contextParameter));
    }

    /**
     * Get database for component execution
     *
     * @param ctx               tracing context
     * @param properties        the properties
     * @param contextParameters context parameters
     * @return the database
     */
    private String getDatabase(TracingContext ctx, Properties properties, Map<String, String> contextParameters) {
        // The referenced component's database is preferred, with the connection's own database as
        // fallback.
        String connectionDatabase = null;
        final Reference reference = properties.getConnection().getReferencedComponent().getReference();
        if (null != reference) {
            connectionDatabase = unescape(reference.getDatabase().getValue());
        }
        if (StringUtil.isEmpty(connectionDatabase)) {
            connectionDatabase = unescape(properties.getConnection().getDatabase().getValue());
        }
        return resolveParameter(ctx, contextParameters, connectionDatabase);
    }


    /**
     * Resolve context parameters
     *
     * @param ctx               tracing context
     * @param parameters        parameter list
     * @param value             value to resolve
     * @return the resolved value
     */
    private String resolveParameter(TracingContext ctx, Map<String, String> parameters, String value) {
        // Null or empty input comes back unchanged; every other path unescapes its result.
        if (StringUtil.isEmpty(value)) {
            return value;
        }
        // Plain values that are not context references are only unescaped.
        if (!value.startsWith(CONTEXT_PREFIX)) {
            log.entry("talend_context_final_value").context(ctx).with("value", value).debug();
            return unescape(value);
        }
        // The prefix is removed to form the lookup key; for example "context.db_host" is looked up
        // as "db_host".
        final String key = value.replace(CONTEXT_PREFIX, "");
        if (parameters.containsKey(key)) {
            log.entry("talend_context_parameter_found").context(ctx).with("context_key", value).with("context_value", parameters.get(key)).debug();
            return unescape(parameters.get(key));
        }
        // An unknown variable is logged and the raw reference is returned, so the literal
        // "context.db_host" text can flow into host, schema or table fields.
        log.entry("talend_context_no_parameter_found").context(ctx).with("context_key", value).warn();
        return unescape(value);
    }

    /**
     * Converts list of {@link ComponentParameter} as map
     *
     * @param ctx               tracing context
     * @param parameterList     list of parameter
     * @return a map of parameters
     */
    private Map<String, String> parameterListToMap(TracingContext ctx, List<ComponentParameter> parameterList) {
        // Parameters with empty values are skipped. Names are lowercased with Locale.ROOT, so
        // lookups do not depend on the default locale. When two names collide after lowercasing,
        // such as "TABLE" and "table", the first value is kept and a warning is logged.
        return parameterList.stream()
                .filter(componentParameter -> StringUtil.nonEmpty(componentParameter.getValue()))
                .collect(Collectors.toMap(parameter -> parameter.getName().toLowerCase(Locale.ROOT),
                        ComponentParameter::getValue,
                        (value1, value2) -> {
                            log.entry("talend_duplicate_component_parameter_name").context(ctx)
                                    .with("value_1", value1)
                                    .with("value_2", value2).warn();
                            return value1;
                        }));
    }

    /**
     * Unescape strings
     *
     * @param value value to unescape
     * @return unescaped string
     */
    private String unescape(String value) {
        if (StringUtil.isEmpty(value)) {
            return value;
        }
        // Rewrites HTML quote entities and backslash-escaped quotes as plain quotes, then trims,
        // because values in the job files are often stored quoted.
        String replacedQuotes = value.replaceAll("&quot;", "\"")
                .replaceAll("\\\\\"", "\"")
                .trim();
        // Removes exactly one pair of surrounding quotes. Both ` &quot;orders&quot; ` and
        // "\"orders\"" become orders. The length check keeps a lone quote from being cut into an
        // invalid substring.
        if (replacedQuotes.length() > 1 && replacedQuotes.startsWith("\"") && replacedQuotes.endsWith("\"")) {
            replacedQuotes = replacedQuotes.substring(1, replacedQuotes.length() - 1);
        }
        return replacedQuotes;
    }

    /**
     * Finds a component with its name.
     *
     * @param ctx   tracing context
     * @param job   parent job
     * @param name  component's name
     * @return the component or null
     */
    @Nullable private Component findComponentByName(TracingContext ctx, ProcessType job, String name) {
        // Linear scan that rebuilds every component's parameter map on each call and returns the
        // first component whose unique name equals the given name, or null. The name must be
        // non-null, since equals is called on it.
        return job.getComponentList()
                .stream()
                .filter(component -> {
                    final Map<String, String> componentParameters = parameterListToMap(ctx, component.getParameterList());
                    return name.equals(componentParameters.get(UNIQUE_NAME_PARAM));
                }).findFirst().orElse(null);
    }
}
