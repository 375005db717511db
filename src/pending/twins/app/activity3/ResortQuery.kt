/*
 * Selects full resort rows in one of three ways picked by queryType: 0 by collective membership, 1
 * by id, and any other value by slug, each binding a single key to one placeholder. All three SQL
 * texts read the same column list in the same order. Each branch gives the driver a
 * ResortRowMapper built from this query. The listener methods register on the tables the chosen
 * SQL reads, and toString names the matching .sq query.
 */
package app.activity3

import app.result.Value2
import flow.stages.QueryListener
import kotlin.jvm.functions.Function1
import query.Query

/**
 * key is the one value bound in every variant and may be null; only the slug variant changes its
 * SQL text for null.
 */
class ResortQuery<out T : Any>(
    val database: ResortQuery2,
    val key: String?,
    mapper: SummaryRowMapper,
    val queryType: Int
) : Query<T>(mapper) {
    /**
     * Type 0's subquery reads collectiveResorts, so membership changes notify as well as changes
     * to resort.
     */
    override fun addListener(listener: QueryListener) {
        when (queryType) {
            0 -> database.driver.addListener(arrayOf("resort", "collectiveResorts"), listener)
            // Lookups by id and by slug read only the resort table.
            1 -> database.driver.addListener(arrayOf("resort"), listener)
            else -> database.driver.addListener(arrayOf("resort"), listener)
        }
    }

    /**
     * Mirrors addListener for the same queryType, so each registration is undone on the same
     * tables.
     */
    override fun removeListener(listener: QueryListener) {
        when (queryType) {
            0 -> database.driver.removeListener(arrayOf("resort", "collectiveResorts"), listener)
            1 -> database.driver.removeListener(arrayOf("resort"), listener)
            else -> database.driver.removeListener(arrayOf("resort"), listener)
        }
    }

    /**
     * Each branch binds one placeholder. In SQL, slug = NULL is never true, so a null key switches
     * the slug text to slug IS ?, which with a null binding matches rows whose slug is NULL. A
     * non-null key uses slug = ?. The slug branch passes null where the other two pass a number.
     */
    override fun execute(function: Function1<Any, Value2>): Value2 = when (queryType) {
        // Matches resorts whose id is listed in collectiveResorts under the given collective_id; a
        // resort in no collective never appears here.
        0 -> database.driver.executeQuery(
            1770972710,
            "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn FROM resort WHERE id IN (SELECT resort_id FROM collectiveResorts WHERE collective_id = ?)",
            function,
            1,
            ResortRowMapper(
                this,
                22
            )
        )
        // Matches resorts by equality between resort.id and the bound key.
        1 -> database.driver.executeQuery(
            -1519647144,
            "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn FROM resort WHERE id = ?",
            function,
            1,
            ResortRowMapper(
                this,
                23
            )
        )
        else -> database.driver.executeQuery(
            null,
            "SELECT resort.id, resort.location_name, resort.locality, resort.admin_area, resort.country, resort.coordinate_lat, resort.coordinate_long, resort.slug, resort.logo, resort.website, resort.generalNumber, resort.skiPatrolNumber, resort.veryEasyRuns, resort.easyRuns, resort.intermediateRuns, resort.expertRuns, resort.offPisteRuns, resort.baseAltitude, resort.summitAltitude, resort.distance, resort.userDailyVertical, resort.userDailyDistance, resort.userDailyRunTime, resort.userDailyLiftTime, resort.userDailyAvgSpeed, resort.userDailyAvgRuns, resort.conditionsDescription, resort.conditionsAsOf, resort.conditions48Hours, resort.conditions7Days, resort.conditions14Days, resort.conditions30Days, resort.partOf, resort.siblings, resort.mapTakedownNotice, resort.trailMaps, resort.forecastAsOf, resort.forecast, resort.hasNavigation, resort.difficultyModel, resort.hasTrailDetails, resort.bounds, resort.mapThumbUrlLight, resort.mapThumbUrlDark, resort.forecastSource, resort.forecastLink, resort.forecastDepthSummary, resort.statusPage, resort.mapDataGeneration, resort.supportsStatus, resort.supportsLiveStatus, resort.useGroupNaming, resort.localizedNames, resort.premiumMapsUnlocked, resort.featureStatus, resort.countryCode, resort.closedOn FROM resort WHERE slug ${(if (this.key == null) "IS" else "=")} ?",
            function,
            1,
            ResortRowMapper(
                this,
                26
            )
        )
    }

    /**
     * Any queryType other than 0 or 1 reports selectBySlug, matching the else branch of execute.
     */
    override fun toString(): String = "Resort.sq:" + when (queryType) {
        0 -> "selectByCollectiveId"
        1 -> "selectById"
        else -> "selectBySlug"
    }
}
