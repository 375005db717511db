/*
 * Writes a complete resort record keyed by resortId as an upsert. It runs an UPDATE by id and then
 * an INSERT OR IGNORE carrying the same values, each on database.driver and each followed by
 * notifyQueries with that statement's identifier. Besides the columns ResortBasicUpsert writes, it
 * covers locality and country details, website and phone numbers, run counts, altitudes, per-user
 * daily figures, conditions text and lists, trail maps, thumbnails, status page and featureStatus.
 * Values pass from the constructor fields into ActivityRowBinder in the order of each statement's
 * placeholders.
 */
package app.mapping.persistence

import app.activity3.ActivityRowBinder
import app.activity3.ResortQuery2
import app.activity3.ResultDispatcher
import app.model.SkiRegion
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant
import transactions.Transaction

/**
 * Carries one resort's full set of values. coordinate expands into two columns, latitude then
 * longitude, so the fields and the bound values do not line up one to one. List fields such as
 * conditions48Hours and trailMaps go to the binder whole, and the binder decides how they become
 * column values.
 */
class ResortFullUpsert(
    val database: ResortQuery2,
    val localizedNames: LocalizedNames,
    val locationName: String,
    val locality: String?,
    val adminArea: String?,
    val country: String,
    val countryCode: String,
    val coordinate: LocationCoordinate2D,
    val slug: String?,
    val logo: String,
    val website: String,
    val generalNumber: String,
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
    val conditions48Hours: List<String>,
    val conditions7Days: List<String>,
    val conditions14Days: List<String>,
    val conditions30Days: List<String>,
    val partOf: String?,
    val siblings: List<String>,
    val mapTakedownNotice: String?,
    val trailMaps: List<String>,
    val hasNavigation: Boolean,
    val difficultyModel: SkiRegion,
    val hasTrailDetails: Boolean,
    val bounds: List<String>,
    val mapThumbUrlLight: String?,
    val mapThumbUrlDark: String?,
    val statusPage: String?,
    val mapDataGeneration: String,
    val supportsStatus: Boolean,
    val supportsLiveStatus: Boolean,
    val useGroupNaming: Boolean,
    val premiumMapsUnlocked: Boolean,
    val featureStatus: FeatureStatus,
    val closedOn: Instant?,
    val resortId: String,
) : Function1<Transaction, Unit> {
    // The UPDATE runs before INSERT OR IGNORE, so when the id already exists the insert adds
    // nothing, provided the table rejects a duplicate id. Running ResortBasicUpsert later for the
    // same id rewrites only its 15 columns, so the other columns written here keep their values.
    override fun invoke(transaction: Transaction) {
        // Both statements go through this single driver, and invoke issues no begin or commit of
        // its own, so whether the pair runs as one unit depends on how the caller runs it.
        val driver = database.driver

        // Update the existing row, then insert it if it does not exist yet.
        driver.execute(
            -150708941,
            "UPDATE resort\nSET localizedNames = ?,\n    location_name = ?,\n    locality = ?,\n    admin_area = ?,\n    country = ?,\n    countryCode = ?,\n    coordinate_lat = ?,\n    coordinate_long = ?,\n    slug = ?,\n    logo = ?,\n    website = ?,\n    generalNumber = ?,\n    skiPatrolNumber = ?,\n    veryEasyRuns = ?,\n    easyRuns = ?,\n    intermediateRuns = ?,\n    expertRuns = ?,\n    offPisteRuns = ?,\n    baseAltitude = ?,\n    summitAltitude = ?,\n    distance = ?,\n    userDailyVertical = ?,\n    userDailyDistance = ?,\n    userDailyRunTime = ?,\n    userDailyLiftTime = ?,\n    userDailyAvgSpeed = ?,\n    userDailyAvgRuns = ?,\n    conditionsDescription = ?,\n    conditionsAsOf = ?,\n    conditions48Hours = ?,\n    conditions7Days = ?,\n    conditions14Days = ?,\n    conditions30Days = ?,\n    partOf = ?,\n    siblings = ?,\n    mapTakedownNotice = ?,\n    trailMaps = ?,\n    forecastAsOf = ?,\n    forecast = ?,\n    forecastSource = ?,\n    forecastLink = ?,\n    forecastDepthSummary = ?,\n    hasNavigation = ?,\n    difficultyModel = ?,\n    hasTrailDetails = ?,\n    bounds = ?,\n    mapThumbUrlLight = ?,\n    mapThumbUrlDark = ?,\n    statusPage = ?,\n    mapDataGeneration = ?,\n    supportsStatus = ?,\n    supportsLiveStatus = ?,\n    useGroupNaming = ?,\n    premiumMapsUnlocked = ?,\n    featureStatus = ?,\n    closedOn = ?\nWHERE id = ?",
            ActivityRowBinder(
                database,
                localizedNames,
                locationName,
                locality,
                adminArea,
                country,
                countryCode,
                coordinate.latitude,
                coordinate.longitude,
                slug,
                logo,
                website,
                generalNumber,
                skiPatrolNumber,
                veryEasyRuns,
                easyRuns,
                intermediateRuns,
                expertRuns,
                offPisteRuns,
                baseAltitude,
                summitAltitude,
                distance,
                userDailyVertical,
                userDailyDistance,
                userDailyRunTime,
                userDailyLiftTime,
                userDailyAvgSpeed,
                userDailyAvgRuns,
                conditionsDescription,
                conditionsAsOf,
                conditions48Hours,
                conditions7Days,
                conditions14Days,
                conditions30Days,
                partOf,
                siblings,
                mapTakedownNotice,
                trailMaps,
                hasNavigation,
                difficultyModel,
                hasTrailDetails,
                bounds,
                mapThumbUrlLight,
                mapThumbUrlDark,
                statusPage,
                mapDataGeneration,
                supportsStatus,
                supportsLiveStatus,
                useGroupNaming,
                premiumMapsUnlocked,
                featureStatus,
                closedOn,
                resortId
            )
        )
        // The identifier matches the UPDATE above; keep the two paired if the statement is edited.
        database.notifyQueries(-150708941, ResultDispatcher(21))

        // Insert only if row doesn't exist
        driver.execute(
            1399667160,
            "INSERT OR IGNORE INTO resort(\n    id,\n    location_name,\n    locality,\n    admin_area,\n    country,\n    countryCode,\n    coordinate_lat,\n    coordinate_long,\n    slug,\n    logo,\n    website,\n    generalNumber,\n    skiPatrolNumber,\n    veryEasyRuns,\n    easyRuns,\n    intermediateRuns,\n    expertRuns,\n    offPisteRuns,\n    baseAltitude,\n    summitAltitude,\n    distance,\n    userDailyVertical,\n    userDailyDistance,\n    userDailyRunTime,\n    userDailyLiftTime,\n    userDailyAvgSpeed,\n    userDailyAvgRuns,\n    conditionsDescription,\n    conditionsAsOf,\n    conditions48Hours,\n    conditions7Days,\n    conditions14Days,\n    conditions30Days,\n    partOf,\n    siblings,\n    mapTakedownNotice,\n    trailMaps,\n    forecastAsOf,\n    forecast,\n    forecastSource,\n    forecastLink,\n    forecastDepthSummary,\n    hasNavigation,\n    difficultyModel,\n    hasTrailDetails,\n    bounds,\n    mapThumbUrlLight,\n    mapThumbUrlDark,\n    statusPage,\n    mapDataGeneration,\n    supportsStatus,\n    supportsLiveStatus,\n    useGroupNaming,\n    localizedNames,\n    premiumMapsUnlocked,\n    featureStatus,\n    closedOn\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            ActivityRowBinder(
                resortId,
                locationName,
                locality,
                adminArea,
                country,
                countryCode,
                coordinate.latitude,
                coordinate.longitude,
                slug,
                logo,
                website,
                generalNumber,
                skiPatrolNumber,
                veryEasyRuns,
                easyRuns,
                intermediateRuns,
                expertRuns,
                offPisteRuns,
                baseAltitude,
                summitAltitude,
                distance,
                userDailyVertical,
                userDailyDistance,
                userDailyRunTime,
                userDailyLiftTime,
                userDailyAvgSpeed,
                userDailyAvgRuns,
                conditionsDescription,
                conditionsAsOf,
                conditions48Hours,
                conditions7Days,
                conditions14Days,
                conditions30Days,
                partOf,
                siblings,
                mapTakedownNotice,
                trailMaps,
                hasNavigation,
                difficultyModel,
                hasTrailDetails,
                database,
                bounds,
                mapThumbUrlLight,
                mapThumbUrlDark,
                statusPage,
                mapDataGeneration,
                supportsStatus,
                supportsLiveStatus,
                useGroupNaming,
                localizedNames,
                premiumMapsUnlocked,
                featureStatus,
                closedOn
            )
        )
        // The INSERT's column list puts id first and localizedNames between useGroupNaming and
        // premiumMapsUnlocked, unlike the UPDATE, and the binder arguments follow that same order.
        // A column moved in the SQL must be moved in the argument list as well, or values land in
        // the wrong columns.
        database.notifyQueries(1399667160, ResultDispatcher(22))
    }
}
