/*
 * Builds the query that lists all seasons, newest start first. The driver is held by the base
 * class, and the export context is kept in source.
 */
package app.activity3;

import app.driver.DbDriver;
import app.push.ExportContext;
import app.persistence.QueriesBase;
import app.querying.QueryFactory;
import app.rows.RowQuery;

public final class SeasonQuery extends QueriesBase {
    public final ExportContext source;

    public SeasonQuery(DbDriver sqlDriver, ExportContext exportContext) {
        super(sqlDriver);
        this.source = exportContext;
    }

    /**
     * Each call creates a fresh RowQuery backed by a new mapper that is given this instance and
     * the argument 1.
     */
    public final RowQuery createSeasonQuery() {
        SeasonConstructorRef seasonConstructorRef = SeasonConstructorRef.constructorRef;
        // ORDER BY start DESC puts the season with the latest start at index 0. Removing that
        // clause would leave row order to the database.
        return QueryFactory.create(33336073, new String[]{"season"}, (DbDriver) this.driver, "Season.sq", "selectAll", "SELECT season.id, season.days, season.hemisphere, season.distance," +
                " season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season ORDER BY start DESC", new SeasonMapper(this, 1));
    }
}
