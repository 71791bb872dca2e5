package almero.connector.commons.sql.parser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.create.table.CreateTable;
import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.merge.Merge;
import net.sf.jsqlparser.statement.truncate.Truncate;
import net.sf.jsqlparser.statement.update.Update;
import net.sf.jsqlparser.statement.upsert.Upsert;
import net.sf.jsqlparser.util.TablesNamesFinder;

/**
 * Finds the tables of a statement and tells those it writes (targets) from those it only reads (sources).
 */
public class TableFinder extends TablesNamesFinder {

    /**
     * Holds the first Table object seen under each name, keyed like the names from getTables. This
     * is one statement's state, so use a fresh instance per statement.
     */
    private final Map<String, Table> tablesByName = new HashMap<>();
    /**
     * Names the statement writes. A table both read and written, as in INSERT INTO a SELECT * FROM
     * a, counts only as a target.
     */
    private final Set<String> targetNames = new HashSet<>();

    /**
     * @param names table names found by {@link #getTables}
     * @return the tables of those names that the statement reads and does not write
     */
    public List<Table> getSources(List<String> names) {
        return names.stream().filter(name -> !targetNames.contains(name)).map(tablesByName::get).collect(Collectors.toList());
    }

    /**
     * @param names table names found by {@link #getTables}
     * @return the tables of those names that the statement writes
     */
    public List<Table> getTargets(List<String> names) {
        return names.stream().filter(targetNames::contains).map(tablesByName::get).collect(Collectors.toList());
    }

    @Override
    public void visit(Table table) {
        super.visit(table);
        tablesByName.putIfAbsent(extractTableName(table), table);
    }

    @Override
    public void visit(Insert insert) {
        // Only the name is recorded here. getTargets takes the Table object from tablesByName, so
        // the target must also reach visit(Table).
        addTarget(insert.getTable());
        super.visit(insert);
    }

    @Override
    public void visit(Update update) {
        addTarget(update.getTable());
        super.visit(update);
    }

    @Override
    public void visit(Delete delete) {
        addTarget(delete.getTable());
        super.visit(delete);
    }

    @Override
    public void visit(Merge merge) {
        addTarget(merge.getTable());
        super.visit(merge);
    }

    @Override
    public void visit(Upsert upsert) {
        addTarget(upsert.getTable());
        super.visit(upsert);
    }

    @Override
    public void visit(Truncate truncate) {
        addTarget(truncate.getTable());
        super.visit(truncate);
    }

    @Override
    public void visit(CreateTable createTable) {
        addTarget(createTable.getTable());
        super.visit(createTable);
    }

    private void addTarget(Table table) {
        // Uses the same key as visit(Table), so targetNames and tablesByName match on names.
        targetNames.add(extractTableName(table));
    }
}
