/*
 * Builds a query that reads every column of every row in the resort table. The driver is kept by
 * the base class, and the summary dependencies are kept in source for the row mapper, which
 * receives this instance.
 */
package app.activity3;

import app.driver.DbDriver;
import app.persistence.QueriesBase;
import app.querying.QueryFactory;
import app.rows.RowQuery;

import com.zalmetix.slopes.ui.logbook.summary.LogbookSummaryDeps;

public final class ResortQuery2 extends QueriesBase {
    public final LogbookSummaryDeps source;

    public ResortQuery2(DbDriver sqlDriver, LogbookSummaryDeps logbookSummaryDeps) {
        super(sqlDriver);
        this.source = logbookSummaryDeps;
    }

    /**
     * Each call builds a new RowQuery from the fixed identifier, the one-element table name array,
     * the driver, the file and label names, the SQL text and a new mapper.
     */
    public final RowQuery createResortQuery() {
        RowSchemaTwo rowSchemaTwo = RowSchemaTwo.INSTANCE;
        // The statement has no WHERE and no ORDER BY, so it returns all resorts in whatever order
        // the database yields. Columns come back in the listed order, so adding, removing or
        // moving a column shifts the position of every column after it. The mapper is created with
        // this query and the argument 2.
        return QueryFactory.create(-1295948197, new String[]{"resort"}, (DbDriver) this.driver, "Resort.sq", "selectAll", "SELECT resort.id, resort.location_name, resort.locality, " +
                "resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, " +
                "resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, " +
                "resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, " +
                "resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, " +
                "resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, " +
                "resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, " +
                "resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, " +
                "resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn " +
                "FROM resort", new SummaryRowMapper(this, 2));
    }
}
