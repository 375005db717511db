/*
 * Loads every resort column for resorts whose partOf value is in a given collection, and links
 * listeners to the resort table. The caller's function is used as the cursor mapper. The driver
 * gets the SQL, that mapper, a bind count equal to the collection size, and a ResortRowMapper
 * created from this query.
 */
package app.activity3

import app.db.ActivityDatabase
import app.db.Query
import app.db.SqlDriver
import app.result.Value2
import flow.stages.QueryListener

class ResortsByPartOfQuery<out T : Any>(
    val database: ResortQuery2,
    val resortIds: Collection<Any>,
    mapper: SummaryRowMapper,
) : Query<T>(mapper) {

    override fun execute(function: Function1<*, *>): Value2 {
        val cursorMapper = function as Function1<SqlCursor, Value2>
        val length = resortIds.size
        val database = this@ResortsByPartOfQuery.database

        // Unlike the action list query, this SQL is a single line with no trimMargin, so the
        // placeholders follow the IN keyword directly. With three ids, the count argument is 3,
        // the same length given to createPlaceholders.
        return (database.driver as SqlDriver).executeQuery(
            null,
            "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn FROM resort WHERE partOf IN " +
                ActivityDatabase.createPlaceholders(length),
            cursorMapper,
            resortIds.size,
            ResortRowMapper(this, 25),
        )
    }

    override fun addListener(listener: QueryListener) {
        (database.driver as SqlDriver).addListener(arrayOf("resort"), listener)
    }

    override fun removeListener(listener: QueryListener) {
        (database.driver as SqlDriver).removeListener(arrayOf("resort"), listener)
    }

    /**
     * Returns a fixed label naming the query, not its SQL or the bound ids.
     */
    override fun toString(): String {
        return "Resort.sq:selectByPartOf"
    }
}
