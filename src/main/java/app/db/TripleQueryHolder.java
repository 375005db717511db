package app.db;

import app.cash.sqldelight.ColumnAdapter;

/**
 * The three time column adapters of the collection and map feature tables: created, updated and
 * last viewed.
 */
public final class TripleQueryHolder extends FixedColumnAdapterGroup {
    public final ColumnAdapter<Object, Object> queryA;
    public final ColumnAdapter<Object, Object> queryB;
    public final ColumnAdapter<Object, Object> queryC;

    /**
     * All three parameters share one type, so swapped arguments still compile.
     */
    public TripleQueryHolder(ColumnAdapter<Object, Object> queryA, ColumnAdapter<Object, Object> queryB,
                             ColumnAdapter<Object, Object> queryC) {
        super(queryA, queryB, queryC);
        this.queryA = queryA;
        this.queryB = queryB;
        this.queryC = queryC;
    }
}
