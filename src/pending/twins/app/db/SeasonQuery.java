/*
 * Wraps a SqlDriver together with the database adapters and builds the query that lists every
 * season row.
 */
package app.db;

import app.data.convert.BaseHolder;

import app.cash.sqldelight.db.SqlDriver;

import app.cash.sqldelight.Query;

import app.querybuild.QueryFactory;

import app.adapters.Adapters;

public final class SeasonQuery extends BaseHolder {

    public final Adapters dataSource;

    public SeasonQuery(SqlDriver driver, Adapters dataSource) {
        super(driver);
        this.dataSource = dataSource;
    }

    public final Query selectSeasons() {
        SeasonConstructor mapper = SeasonConstructor.INSTANCE;
        // The season table name lets the query be told of changes to that table; ORDER BY start
        // DESC returns the latest-starting season first, and each row is read by the TripRowReader
        // given this holder.
        return QueryFactory.createQuery(
            33336073,
            new String[]{"season"},
            (SqlDriver) this.value,
            "Season.sq",
            "selectAll",
            "SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season ORDER BY start DESC",
            new TripRowReader(this, 1)
        );
    }
}
