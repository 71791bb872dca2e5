package almero.connector.commons.sql.parser;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParser;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import almero.connector.commons.db.DbEngine;
import almero.connector.commons.log.SimpleLogger;
import almero.connector.commons.log.TracingContext;

/**
 * Facade to walk SQL abstract trees to detect feeding and fed tables of each SQL statement.
 */
public final class SqlParser {

    private final static SimpleLogger log = SimpleLogger.of(SqlParser.class);
    /**
     * Splits on a literal dot. It is used only for BigQuery names, where one quoted part may hold
     * a whole project.dataset.table path.
     */
    private static final Pattern DOT_PATTERN = Pattern.compile("\\.");
    /** One character of a select list, on one line, outside a parenthesis and before any `;`. */
    private static final String PLAIN = "[^()\\r\\n;]";
    /** Parenthesised text with no nested parenthesis and no sub-select. */
    private static final String INNER_GROUP = "\\((?:(?!SELECT )" + PLAIN + ")*\\)";
    /**
     * Selected expressions, from a `SELECT ` to its own ` FROM `: on one line, with no `;`, and with balanced
     * parentheses (two levels deep) holding no sub-select, so that an inner FROM is not taken for it.
     */
    private static final String SELECTED_EXPRESSIONS =
            "(?i)(?<=SELECT )((?:" + PLAIN + "|\\((?:(?!SELECT )" + PLAIN + "|" + INNER_GROUP + ")*\\))*?)(?= FROM )";

    @NotNull
    private final DbEngine engine;

    public SqlParser(@NotNull DbEngine engine) {
        // The engine decides which quotes unescape removes and whether the BigQuery name
        // correction runs. A null engine throws NullPointerException here.
        this.engine = Objects.requireNonNull(engine);
    }

    public static SqlParser of(@NotNull DbEngine engine) {
        return new SqlParser(engine);
    }

    /**
     * Read and parse SQL file located at the given path with the given character set.
     *
     * @param ctx optional tracing context
     * @param path file's path
     * @param charset file's charset
     *
     * @return list of statements found
     */
    public List<SqlStatement> parse(@Nullable TracingContext ctx, Path path, Charset charset) {
        try (InputStream is = Files.newInputStream(path)) {
            return parse(ctx, is, charset);
        } catch (SqlParserException e) {
            // The stream overload has already logged and wrapped this, so it is rethrown as is and
            // not wrapped twice. Only file opening or closing failures get the entry below.
            throw e;
        } catch (Exception e) {
            throw log.entry("sql_parse_from_path_failed").context(ctx).with("path", path).with("charset", charset).exception(e, SqlParserException::new);
        }
    }

    /**
     * Parse SQL statements from the given Input Stream.
     *
     * @param ctx optional tracing context
     * @param is input stream
     * @param charset input stream character set
     *
     * @return list of statements found
     */
    public List<SqlStatement> parse(@Nullable TracingContext ctx, InputStream is, Charset charset) {
        try {
            // Stream input is parsed as read, without sanitize, so select lists and blank lines
            // stay.
            CCJSqlParser parser = CCJSqlParserUtil.newParser(is, charset.name());
            // No text is kept, so statement() is null for each result.
            return doParse(ctx, parser, null);
        } catch (Exception e) {
            throw log.entry("sql_parse_from_input_stream_failed").context(ctx).with("charset", charset).exception(e, SqlParserException::new);
        }
    }

    /**
     * Read and parse SQL statement contained in the given string.
     *
     * @param ctx optional tracing context
     * @param statement statement string
     *
     * @return list of statements found
     */
    public List<SqlStatement> parse(@Nullable TracingContext ctx, String statement) {
        // Sanitizing first lets a select list the parser might reject still give its tables:
        // "SELECT b.id, c.name FROM b" becomes "SELECT * FROM b". Only lists on one line between
        // "SELECT " and " FROM ", with single spaces and in any letter case, are replaced.
        String sanitized = sanitize(statement);
        try {
            CCJSqlParser parser = CCJSqlParserUtil.newParser(sanitized);
            // Every statement of a multi-statement string gets the whole sanitized text as its
            // statement(), not only its own part.
            return doParse(ctx, parser, sanitized);
        } catch (Exception e) {
            throw log.entry("sql_parse_from_string_failed").context(ctx).with("statement", statement).with("sanitized", sanitized).exception(e, SqlParserException::new);
        }
    }

    /**
     * Read and parse SQL statement contained in the given string. Returned value will
     * contain only the first statement if more than one statements are given.
     *
     * @param ctx optional tracing context
     * @param statement statement string
     *
     * @return statement found
     */
    public SqlStatement parseFirst(@Nullable TracingContext ctx, String statement) {
        List<SqlStatement> statements = parse(ctx, statement);
        // Input holding no statement is an error here rather than a null result.
        if (statements.isEmpty()) {
            throw log.entry("no_sql_statement_found").context(ctx).exception(SqlParserException::new);
        }
        return statements.get(0);
    }


    /**
     * Read and parse SQL expression.
     *
     * @param ctx optional tracing context
     * @param statement string containing an expression
     *
     * @return statement found
     */
    public SqlStatement parseExpression(@Nullable TracingContext ctx, String statement) {
        try {
            CCJSqlParser parser = CCJSqlParserUtil.newParser(statement);
            prepareParser(parser);
            // Any expression other than a column, such as "1 + 2", throws ClassCastException,
            // which is wrapped below like a parse error.
            Column expression = (Column) parser.Expression();
            // Parts go innermost first, as toSqlTable expects. For example, shop."Public".orders
            // gives [orders, "Public", shop], so the column name is read as the table, Public as
            // the schema and shop as the database.
            List<String> nameParts = new ArrayList<>();

            // Add the column
            nameParts.add(expression.getColumnName());

            // If exists, add the table name
            Table expressionTable = expression.getTable();
            if (expressionTable != null) {
                nameParts.addAll(expressionTable.getNameParts());
            }

            SqlTable sqlTable = toSqlTable(ctx, nameParts);
            // The expression text is kept unsanitized and no target is set, so targetTables() is
            // empty.
            SqlStatement element = ImmutableSqlStatement.builder()
                    .statement(statement)
                    .sourceTables(List.of(sqlTable))
                    .build();

            log.entry("sql_parse_expression_from_string").context(ctx).with("element", element).debug();

            return element;
        } catch (Exception e) {
            throw log.entry("sql_parse_expression_from_string_failed").context(ctx).with("statement", statement).exception(e, SqlParserException::new);
        }
    }

    /**
     * This runs on every parser before it reads. Square brackets are accepted whatever the engine;
     * whether they are removed is up to engine.unescape.
     */
    private void prepareParser(@NotNull CCJSqlParser parser) {
        // Accept square bracket quoted identifiers
        parser.withSquareBracketQuotation(true);
        // Allow complex parsing
        parser.withAllowComplexParsing(true);
    }

    private List<SqlStatement> doParse(@Nullable TracingContext ctx, @NotNull CCJSqlParser parser, @Nullable String sql) throws JSQLParserException {
        prepareParser(parser);
        // A new single-thread executor is made per call and handed to JSqlParser for the parse. It
        // is shut down in finally, so its thread does not outlive the call, even on failure.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return CCJSqlParserUtil.parseStatements(parser, executor)
                    .stream()
                    .map(stmt -> toSqlStatement(ctx, stmt, sql))
                    .collect(Collectors.toList());
        } finally {
            executor.shutdown();
        }
    }

    private SqlStatement toSqlStatement(@Nullable TracingContext ctx, Statement stmt, @Nullable String sql) {
        // A TableFinder keeps the names it has seen, so each statement gets a fresh one.
        TableFinder tableFinder = new TableFinder();
        // Sources and targets keep the order of this list, and every name lands in exactly one of
        // them.
        List<String> foundTables = new ArrayList<>(tableFinder.getTables(stmt));

        // Tables that toSqlTable rejects are dropped rather than failing the statement.
        List<SqlTable> sources = tableFinder.getSources(foundTables).stream()
                .map(table -> toSqlTable(ctx, table.getNameParts()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        List<SqlTable> targets = tableFinder.getTargets(foundTables).stream()
                .map(table -> toSqlTable(ctx, table.getNameParts()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        SqlStatement statement = ImmutableSqlStatement.builder()
                .statement(sql)
                .sourceTables(sources)
                .targetTables(targets)
                .build();

        // The text is null for stream and file input.
        if (statement.statement() != null) {
            log.entry("sql_parser_statement").context(ctx).with("statement", statement.statement()).debug();
        }
        log.entry("sql_parser_extracted_tables").context(ctx)
                .with("source_tables", statement.sourceTables())
                .with("target_tables", statement.targetTables())
                .debug();

        return statement;
    }

    /**
     * nameParts are innermost first: [table, schema, database]. Outside BigQuery, parts past the
     * third are ignored. An empty list gives null, which callers drop.
     */
    @Nullable
    private SqlTable toSqlTable(@Nullable TracingContext ctx, @NotNull List<String> nameParts) {
        if (nameParts.isEmpty()) {
            log.entry("sql_parser_empty_element_list").context(ctx).with("name_parts", nameParts).error();
            return null;
        }
        // An unclosed quote makes unescape throw SqlParserException. It is not caught here, so it
        // fails the whole parse.
        String table = unescape(nameParts.get(0));
        String schema = nameParts.size() > 1 ? unescape(nameParts.get(1)) : null;
        String database = nameParts.size() > 2 ? unescape(nameParts.get(2)) : null;

        // Unescaping comes before the split, so a dot inside quotes also separates.
        // `project.dataset.events` arrives as one part and yields database project, schema dataset
        // and table events.
        if (engine == DbEngine.BIGQUERY) {
            // For bigquery, apply some correction to handle project.dataset.table vs project_name.dataset_name relation table
            final var identifiers = Stream.of(database, schema, table)
                    .filter(Objects::nonNull)
                    // JSqlParser might group unescaped subpart into one
                    .flatMap(DOT_PATTERN::splitAsStream)
                    .collect(Collectors.toUnmodifiableList());
            final int n = identifiers.size();
            if (n == 0) {
                log.entry("sql_parser_empty_bigquery_table_identifier").with("name_parts", nameParts).with("identifiers", identifiers).warn();
                return null;
            } else if (n > 3) {
                // More than three identifiers only cause a warning. The last three are kept, so
                // a.b.c.d gives database b, schema c and table d.
                log.entry("sql_parser_invalid_bigquery_table_identifier").with("name_parts", nameParts).with("identifiers", identifiers).warn();
            }
            // Values are taken from the outermost end, so two identifiers give a schema and a
            // table, with database null.
            table = identifiers.get(n - 1);
            schema = n >= 2 ? identifiers.get(n - 2) : null;
            database = n >= 3 ? identifiers.get(n - 3) : null;
        }

        if (table == null) {
            log.entry("sql_parser_no_table_name").context(ctx).with("name_parts", nameParts).with("database", database).with("schema", schema).warn();
            return null;
        }

        log.entry("sql_parser_table_found").context(ctx).with("name_parts", nameParts).with("database", database).with("schema", schema).with("table", table).debug();
        return SqlTable.of(engine, database, schema, table);
    }

    @Nullable
    private String unescape(@Nullable String identifier) {
        try {
            return engine.unescape(identifier);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException becomes SqlParserException. This entry carries no
            // tracing context.
            throw log.entry("sql_parser_invalid_identifier").with("identifier", identifier).exception(e, SqlParserException::new);
        }
    }

    /**
     * Increase chance to be correctly parsed.
     *
     * @param statement SQL statement
     * @return sanitized statement
     */
    public static String sanitize(@Nullable String statement) {
        // 1. remove empty lines: line breaks with only blanks before,
        //    the line break ending the previous line is kept
        // 2. In case of a `SELECT `, replace the selected expressions by `*`, a sub-select's own kept
        return (statement == null) ? null :
                statement.replaceAll("(?m)^[ \t]*\r?\n", "")
                        .replaceAll(SELECTED_EXPRESSIONS, "*");
    }
}
