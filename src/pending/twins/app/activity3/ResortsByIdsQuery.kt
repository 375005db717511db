/*
 * Selects full resort rows whose id is in a given collection, using the same column list as the
 * single-resort queries. The IN list is built at execute time, so the SQL text and the bound count
 * both follow ids.size. Only the resort table is read, so listeners are registered on it alone.
 */
package app.activity3

import app.result.Value2
import database.ActivityDatabase
import flow.stages.QueryListener
import kotlin.jvm.functions.Function1
import query.Query

/**
 * ids is stored as given and read on each execute; its size sets both the IN list text and the
 * parameter count.
 */
class ResortsByIdsQuery<out T : Any>(
    val database: ResortQuery2,
    private val ids: Collection<Long>,
    mapper: SummaryRowMapper
) : Query<T>(mapper) {

    /**
     * The SQL reads no table besides resort, so no other table is registered.
     */
    override fun addListener(listener: QueryListener) {
        database.driver.addListener(arrayOf("resort"), listener)
    }

    /**
     * Undoes the registration on resort made by addListener.
     */
    override fun removeListener(listener: QueryListener) {
        database.driver.removeListener(arrayOf("resort"), listener)
    }

    /**
     * The IN list text and the parameter count both come from ids.size, so the SQL varies with the
     * number of ids. null is passed where the fixed-text queries give a number.
     */
    override fun execute(function: Function1<Any, Value2>): Value2 = database.driver.executeQuery(
        null,
        "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn FROM resort WHERE id IN ${ActivityDatabase.placeholders(ids.size)}",
        function,
        ids.size,
        ResortRowMapper(this, 24)
    )

    /**
     * One fixed label, since this query has a single variant.
     */
    override fun toString(): String = "Resort.sq:selectByIds"
}
