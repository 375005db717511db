/*
 * Pairs a SqlDriver, passed to the base holder, with the TripAdapters group; it defines no queries
 * itself.
 */
package app.db;

import app.data.convert.BaseHolder;

import app.cash.sqldelight.db.SqlDriver;

public final class SummaryQuery extends BaseHolder {

    public final TripAdapters summaryStats;

    public SummaryQuery(SqlDriver driver, TripAdapters summaryStats) {
        super(driver);
        this.summaryStats = summaryStats;
    }
}
