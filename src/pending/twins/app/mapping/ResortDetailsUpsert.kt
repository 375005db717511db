/*
 * Writes one resort's full set of details into the resort table as an upsert step that a caller
 * runs with a transaction scope. The constructor captures every column value up front. invoke
 * first runs an UPDATE keyed on id, then an INSERT OR IGNORE with the same values, and notifies
 * listeners after each statement. If id is a key of the table, an existing row is rewritten by the
 * UPDATE and the insert is skipped; a missing row is untouched by the UPDATE and created by the
 * insert. Because every field is a val, invoking the same instance again writes the same data
 * again.
 */
package app.mapping

import app.cancel.OneArgFunction
import app.db.FlowEmitter
import app.db.LocationRow
import app.db.ResortQueries
import app.records.ResortRegion
import app.transaction.TransactionScope
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

/**
 * Holds the values for one resort row. id selects the row, and coordinates is required and is
 * split into latitude and longitude columns. The six Boolean flags are non-null, so every call
 * writes a definite value for them; most other fields are nullable and are bound as given.
 */
class ResortDetailsUpsert(
    val database: ResortQueries,
    val localizedNames: LocalizedNames?,
    val locationName: String?,
    val locality: String?,
    val adminArea: String?,
    val country: String?,
    val countryCode: String?,
    val coordinates: LocationCoordinate2D,
    val slug: String?,
    val logo: String?,
    val website: String?,
    val generalNumber: String?,
    val skiPatrolNumber: String?,
    val veryEasyRuns: Long?,
    val easyRuns: Long?,
    val intermediateRuns: Long?,
    val expertRuns: Long?,
    val offPisteRuns: Long?,
    val baseAltitude: Double?,
    val summitAltitude: Double?,
    val distance: Double?,
    val userDailyVertical: Double?,
    val userDailyDistance: Double?,
    val userDailyRunTime: Double?,
    val userDailyLiftTime: Double?,
    val userDailyAvgSpeed: Double?,
    val userDailyAvgRuns: Double?,
    val conditionsDescription: String?,
    val conditionsAsOf: Instant?,
    val conditions48Hours: List<String>?,
    val conditions7Days: List<String>?,
    val conditions14Days: List<String>?,
    val conditions30Days: List<String>?,
    val partOf: String?,
    val siblings: List<String>?,
    val mapTakedownNotice: String?,
    val trailMaps: List<String>?,
    val hasNavigation: Boolean,
    val difficultyModel: ResortRegion?,
    val hasTrailDetails: Boolean,
    val bounds: List<String>?,
    val mapThumbUrlLight: String?,
    val mapThumbUrlDark: String?,
    val statusPage: String?,
    val mapDataGeneration: String?,
    val supportsStatus: Boolean,
    val supportsLiveStatus: Boolean,
    val useGroupNaming: Boolean,
    val premiumMapsUnlocked: Boolean,
    val featureStatus: FeatureStatus?,
    val closedOn: Instant?,
    val smartReminderPoints: List<String>?,
    val id: String,
) : OneArgFunction<TransactionScope, Unit> {
    // The two statements always run in this order. For example, a first call for id "r1" updates
    // zero rows and then inserts r1. A second call with changed values rewrites r1 through the
    // UPDATE, and the insert is then ignored because of the conflict. Running the insert first
    // would also leave one row, but a new row would then be written twice.
    override fun invoke(tx: TransactionScope) {
        // Update the existing row, then insert it if it is not there yet
        database.driver.execute(
            identifier = -150708941,
            sql = """
                |UPDATE resort
                |SET localizedNames = ?,
                |    location_name = ?,
                |    locality = ?,
                |    admin_area = ?,
                |    country = ?,
                |    countryCode = ?,
                |    coordinate_lat = ?,
                |    coordinate_long = ?,
                |    slug = ?,
                |    logo = ?,
                |    website = ?,
                |    generalNumber = ?,
                |    skiPatrolNumber = ?,
                |    veryEasyRuns = ?,
                |    easyRuns = ?,
                |    intermediateRuns = ?,
                |    expertRuns = ?,
                |    offPisteRuns = ?,
                |    baseAltitude = ?,
                |    summitAltitude = ?,
                |    distance = ?,
                |    userDailyVertical = ?,
                |    userDailyDistance = ?,
                |    userDailyRunTime = ?,
                |    userDailyLiftTime = ?,
                |    userDailyAvgSpeed = ?,
                |    userDailyAvgRuns = ?,
                |    conditionsDescription = ?,
                |    conditionsAsOf = ?,
                |    conditions48Hours = ?,
                |    conditions7Days = ?,
                |    conditions14Days = ?,
                |    conditions30Days = ?,
                |    partOf = ?,
                |    siblings = ?,
                |    mapTakedownNotice = ?,
                |    trailMaps = ?,
                |    forecastAsOf = ?,
                |    forecast = ?,
                |    forecastSource = ?,
                |    forecastLink = ?,
                |    forecastDepthSummary = ?,
                |    hasNavigation = ?,
                |    difficultyModel = ?,
                |    hasTrailDetails = ?,
                |    bounds = ?,
                |    mapThumbUrlLight = ?,
                |    mapThumbUrlDark = ?,
                |    statusPage = ?,
                |    mapDataGeneration = ?,
                |    supportsStatus = ?,
                |    supportsLiveStatus = ?,
                |    useGroupNaming = ?,
                |    premiumMapsUnlocked = ?,
                |    featureStatus = ?,
                |    closedOn = ?,
                |    smartReminderPoints = ?
                |WHERE id = ?
            """.trimMargin(),
            LocationRow(database,localizedNames,locationName,locality,adminArea,country,countryCode,coordinates.latitude,coordinates.longitude,slug,logo,website,generalNumber,skiPatrolNumber,veryEasyRuns,easyRuns,intermediateRuns,expertRuns,offPisteRuns,baseAltitude,summitAltitude,distance,userDailyVertical,userDailyDistance,userDailyRunTime,userDailyLiftTime,userDailyAvgSpeed,userDailyAvgRuns,conditionsDescription,conditionsAsOf,conditions48Hours,conditions7Days,conditions14Days,conditions30Days,partOf,siblings,mapTakedownNotice,trailMaps,hasNavigation,difficultyModel,hasTrailDetails,bounds,mapThumbUrlLight,mapThumbUrlDark,statusPage,mapDataGeneration,supportsStatus,supportsLiveStatus,useGroupNaming,premiumMapsUnlocked,featureStatus,closedOn,smartReminderPoints,id,),
        )
        // Reports the change under the same identifier the UPDATE used. It is called
        // unconditionally, so listeners are notified even when the UPDATE matched no row.
        database.notifyChanged(-150708941,FlowEmitter(20))
        // Inserts the same values as the UPDATE but in this statement's own column order. Here id
        // comes first, while in the UPDATE id fills the WHERE placeholder at the end.
        // localizedNames sits near the end of this list but first in the UPDATE, so a change to
        // either column list must keep its own binding list in matching order. Coordinates bind as
        // coordinates.latitude and coordinates.longitude. For example, latitude 46.5 and longitude
        // 7.9 fill coordinate_lat and coordinate_long.
        database.driver.execute(
            identifier = 1399667160,
            sql = """
                |INSERT OR IGNORE INTO resort(
                |    id,
                |    location_name,
                |    locality,
                |    admin_area,
                |    country,
                |    countryCode,
                |    coordinate_lat,
                |    coordinate_long,
                |    slug,
                |    logo,
                |    website,
                |    generalNumber,
                |    skiPatrolNumber,
                |    veryEasyRuns,
                |    easyRuns,
                |    intermediateRuns,
                |    expertRuns,
                |    offPisteRuns,
                |    baseAltitude,
                |    summitAltitude,
                |    distance,
                |    userDailyVertical,
                |    userDailyDistance,
                |    userDailyRunTime,
                |    userDailyLiftTime,
                |    userDailyAvgSpeed,
                |    userDailyAvgRuns,
                |    conditionsDescription,
                |    conditionsAsOf,
                |    conditions48Hours,
                |    conditions7Days,
                |    conditions14Days,
                |    conditions30Days,
                |    partOf,
                |    siblings,
                |    mapTakedownNotice,
                |    trailMaps,
                |    forecastAsOf,
                |    forecast,
                |    forecastSource,
                |    forecastLink,
                |    forecastDepthSummary,
                |    hasNavigation,
                |    difficultyModel,
                |    hasTrailDetails,
                |    bounds,
                |    mapThumbUrlLight,
                |    mapThumbUrlDark,
                |    statusPage,
                |    mapDataGeneration,
                |    supportsStatus,
                |    supportsLiveStatus,
                |    useGroupNaming,
                |    localizedNames,
                |    premiumMapsUnlocked,
                |    featureStatus,
                |    closedOn,
                |    smartReminderPoints
                |)
                |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            LocationRow(id,locationName,locality,adminArea,country,countryCode,coordinates.latitude,coordinates.longitude,slug,logo,website,generalNumber,skiPatrolNumber,veryEasyRuns,easyRuns,intermediateRuns,expertRuns,offPisteRuns,baseAltitude,summitAltitude,distance,userDailyVertical,userDailyDistance,userDailyRunTime,userDailyLiftTime,userDailyAvgSpeed,userDailyAvgRuns,conditionsDescription,conditionsAsOf,conditions48Hours,conditions7Days,conditions14Days,conditions30Days,partOf,siblings,mapTakedownNotice,trailMaps,hasNavigation,difficultyModel,hasTrailDetails,database,bounds,mapThumbUrlLight,mapThumbUrlDark,statusPage,mapDataGeneration,supportsStatus,supportsLiveStatus,useGroupNaming,localizedNames,premiumMapsUnlocked,featureStatus,closedOn,smartReminderPoints,),
        )
        // Sent even when the insert was ignored because the row already existed, so each call
        // produces two notifications: one per statement, each under that statement's identifier.
        database.notifyChanged(1399667160,FlowEmitter(21))
    }
}
