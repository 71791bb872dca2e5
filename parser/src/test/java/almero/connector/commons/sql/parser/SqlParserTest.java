/*
 * Checks SqlParser on PostgreSQL, and on MySQL, SQL Server and BigQuery where quoting differs.
 * Each test parses a string, a file or a stream, then checks the statement text and how tables
 * split into sourceTables and targetTables. Any failure is expected as SqlParserException: bad
 * quoting, a misspelled keyword, an empty script or a missing file. POSTGRESQL is one static
 * parser shared across tests, so a result must not depend on earlier calls.
 */
package almero.connector.commons.sql.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import almero.connector.commons.db.DbEngine;

class SqlParserTest {

    private static final SqlParser POSTGRESQL = SqlParser.of(DbEngine.POSTGRESQL);

    @Test
    void parseTellsSourcesFromTargets() {
        final List<SqlStatement> statements = POSTGRESQL.parse(null,
                "INSERT INTO sales.a SELECT b.id, c.name FROM b\n\n  JOIN shop.public.c ON b.id = c.id");

        assertEquals(1, statements.size());
        final SqlStatement statement = statements.get(0);
        // The expected text differs from the input in two ways. The select list b.id, c.name
        // became *, and the "\n\n  " before JOIN shrank to "\n  ", so statement() holds a
        // sanitized form of the SQL.
        assertEquals("INSERT INTO sales.a SELECT * FROM b\n  JOIN shop.public.c ON b.id = c.id", statement.statement());
        // Sources come in the order they appear. Unqualified b gets null database and schema,
        // while three-part shop.public.c fills database, schema and table.
        assertEquals(List.of(SqlTable.of(DbEngine.POSTGRESQL, null, null, "b"), SqlTable.of(DbEngine.POSTGRESQL, "shop", "public", "c")),
                statement.sourceTables());
        // A two-part name fills schema and table and leaves database null, so sales lands in the
        // schema.
        assertEquals(List.of(SqlTable.of(DbEngine.POSTGRESQL, null, "sales", "a")), statement.targetTables());
    }

    @Test
    void sanitizeStopsAtTheStatementsOwnFrom() {
        // The FROM inside EXTRACT(YEAR FROM d) must not end the select list. Only the outer FROM t
        // does, so everything before it becomes *.
        assertEquals("SELECT * FROM t", SqlParser.sanitize("SELECT EXTRACT(YEAR FROM d) AS y, coalesce(trim(a), b) FROM t"));
        // A table read only in a scalar subquery is still a source. The names are sorted because
        // their order is not what this line checks.
        assertEquals(List.of("s", "t"), POSTGRESQL.parseFirst(null, "SELECT a, (SELECT max(x) FROM s) AS m FROM t")
                .sourceTables().stream().map(SqlTable::table).sorted().toList());
        // SELECT 1 counts as a statement of its own, so the INSERT is at index 1.
        assertEquals(List.of("x"), POSTGRESQL.parse(null, "SELECT 1; INSERT INTO x SELECT a FROM t").get(1)
                .targetTables().stream().map(SqlTable::table).toList());
    }

    @Test
    void everyWritingStatementHasItsTarget() {
        final List<SqlStatement> statements = POSTGRESQL.parse(null, "UPDATE u SET a = 1 WHERE b IN (SELECT b FROM s1);"
                + "DELETE FROM d WHERE id IN (SELECT id FROM s2);"
                + "MERGE INTO m USING s3 ON (m.id = s3.id) WHEN MATCHED THEN UPDATE SET m.a = s3.a;"
                + "TRUNCATE TABLE t;"
                + "CREATE TABLE c AS SELECT * FROM s4;"
                + "WITH w AS (SELECT * FROM s5) SELECT * FROM w");

        // There is one target per writing statement, in script order. The trailing WITH query
        // writes nothing and adds none.
        assertEquals(List.of("u", "d", "m", "t", "c"),
                statements.stream().flatMap(statement -> statement.targetTables().stream()).map(SqlTable::table).toList());
        // No target shows up among the sources, and the CTE name w is not reported either, which
        // leaves exactly s1 to s5.
        assertEquals(List.of("s1", "s2", "s3", "s4", "s5"),
                statements.stream().flatMap(statement -> statement.sourceTables().stream()).map(SqlTable::table).toList());
    }

    @Test
    void identifiersAreUnquotedPerEngine() {
        // The double quotes are stripped, while the capitals and the space in Order Lines are
        // kept.
        assertEquals(SqlTable.of(DbEngine.POSTGRESQL, null, "Sales", "Order Lines"),
                POSTGRESQL.parseFirst(null, "SELECT * FROM \"Sales\".\"Order Lines\"").sourceTables().get(0));
        assertEquals(SqlTable.of(DbEngine.MYSQL, null, "shop", "orders"),
                SqlParser.of(DbEngine.MYSQL).parseFirst(null, "SELECT * FROM `shop`.`orders`").sourceTables().get(0));
        // SQL Server brackets are stripped, and the three parts fill database, schema and table.
        assertEquals(SqlTable.of(DbEngine.SQLSERVER, "dwh", "dbo", "Orders"),
                SqlParser.of(DbEngine.SQLSERVER).parseFirst(null, "SELECT * FROM [dwh].[dbo].[Orders]").sourceTables().get(0));
        // Backticks are no quotes for PostgreSQL
        assertEquals(SqlTable.of(DbEngine.POSTGRESQL, null, null, "`orders`"),
                POSTGRESQL.parseFirst(null, "SELECT * FROM `orders`").sourceTables().get(0));
    }

    @Test
    void bigQueryProjectDatasetTableIsPutRight() {
        // A single backtick pair around project.dataset.events is still split into three parts.
        // The next assertion gets the same table when only the project is quoted.
        assertEquals(List.of(SqlTable.of(DbEngine.BIGQUERY, "project", "dataset", "events")),
                SqlParser.of(DbEngine.BIGQUERY).parseFirst(null, "SELECT * FROM `project.dataset.events`").sourceTables());
        assertEquals(List.of(SqlTable.of(DbEngine.BIGQUERY, "project", "dataset", "events")),
                SqlParser.of(DbEngine.BIGQUERY).parseFirst(null, "SELECT * FROM `project`.dataset.events").sourceTables());
    }

    @Test
    void parseFirstKeepsTheFirstStatementAndRefusesNone() {
        // The table named by the second statement is absent from the result.
        assertEquals(List.of(SqlTable.of(DbEngine.POSTGRESQL, null, null, "first")),
                POSTGRESQL.parseFirst(null, "SELECT * FROM first; SELECT * FROM second").sourceTables());
        // A script of whitespace holds no statement, and parseFirst refuses it.
        assertThrows(SqlParserException.class, () -> POSTGRESQL.parseFirst(null, "  \n"));
    }

    @Test
    void badSqlIsASqlParserException() {
        assertThrows(SqlParserException.class, () -> POSTGRESQL.parse(null, "SELECT * FROM \"orders"));
        assertThrows(SqlParserException.class, () -> SqlParser.of(DbEngine.SQLSERVER).parse(null, "SELECT * FROM [orders"));
        assertThrows(SqlParserException.class, () -> POSTGRESQL.parse(null, "SELEC * FROM orders"));
    }

    @Test
    void parsesAScriptFromAFileOrAStream(@TempDir Path dir) throws Exception {
        final String script = "INSERT INTO report SELECT * FROM orders;\nDELETE FROM staging;\n";
        final Path file = Files.writeString(dir.resolve("script.sql"), script);

        final List<SqlStatement> fromFile = POSTGRESQL.parse(null, file, StandardCharsets.UTF_8);
        final List<SqlStatement> fromStream = POSTGRESQL.parse(null,
                new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        // The two lists compare equal through the value equality of the generated SqlStatement
        // class and of the SqlTable record.
        assertEquals(fromFile, fromStream);
        assertEquals(2, fromFile.size());
        assertEquals(List.of(SqlTable.of(DbEngine.POSTGRESQL, null, null, "orders")), fromFile.get(0).sourceTables());
        assertEquals(List.of(SqlTable.of(DbEngine.POSTGRESQL, null, null, "report")), fromFile.get(0).targetTables());
        assertEquals(List.of(SqlTable.of(DbEngine.POSTGRESQL, null, null, "staging")), fromFile.get(1).targetTables());
        // A missing file surfaces as SqlParserException, not as an I/O exception.
        assertThrows(SqlParserException.class, () -> POSTGRESQL.parse(null, dir.resolve("missing.sql"), StandardCharsets.UTF_8));
    }

    @Test
    void parseExpressionResolvesAQualifiedNameToItsTable() {
        final SqlStatement statement = POSTGRESQL.parseExpression(null, "shop.\"Public\".orders");

        // The quoted middle part keeps its capital P. An expression has no targets.
        assertEquals(List.of(SqlTable.of(DbEngine.POSTGRESQL, "shop", "Public", "orders")), statement.sourceTables());
        assertEquals(List.of(), statement.targetTables());
        // An expression that names no table is refused.
        assertThrows(SqlParserException.class, () -> POSTGRESQL.parseExpression(null, "1 + 2"));
    }
}
