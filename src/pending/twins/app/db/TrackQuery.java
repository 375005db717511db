/*
 * Stores a SqlDriver through the base holder alongside a ColumnSourceFields value, and builds no
 * queries.
 */
package app.db;

import app.data.convert.BaseHolder;

import app.cash.sqldelight.db.SqlDriver;

public final class TrackQuery extends BaseHolder {

    public final ColumnSourceFields stats;

    public TrackQuery(SqlDriver driver, ColumnSourceFields stats) {
        super(driver);
        this.stats = stats;
    }
}
