/*
 * Holds one resort record as SQLDelight reads and writes it: an immutable row whose fields mix
 * plain column values with structured values such as condition lists, forecasts, trail maps and
 * coordinates. The nested Adapter gathers the column adapters that turn each structured field into
 * a stored Double or String column and back again, so rows can be mapped to and from Resort.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.Forecast
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.SnowConditionValue
import com.zalmetix.slopes.vo.TrailMap
import java.time.Instant

/**
 * Only id, the two coordinates, bounds, localizedNames, forecastSource, forecastDepthSummary and
 * the Boolean flags are non-null; every other field may be absent. Run counts are Long, which is
 * how SQLDelight types SQLite integer columns. smartReminderPoints defaults to null, so callers
 * can build a Resort without it, and the data class gives value equality and copy for updated
 * rows.
 */
data class Resort(
    val id: String,
    val location_name: String?,
    val locality: String?,
    val admin_area: String?,
    val country: String?,
    val coordinate_lat: Double,
    val coordinate_long: Double,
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
    val conditions48Hours: List<SnowConditionValue>?,
    val conditions7Days: List<SnowConditionValue>?,
    val conditions14Days: List<SnowConditionValue>?,
    val conditions30Days: List<SnowConditionValue>?,
    val partOf: String?,
    val siblings: List<String>?,
    val mapTakedownNotice: String?,
    val trailMaps: List<TrailMap>?,
    val forecastAsOf: Instant?,
    val forecast: List<Forecast>?,
    val hasNavigation: Boolean,
    val difficultyModel: DifficultyModel?,
    val hasTrailDetails: Boolean,
    val bounds: List<LocationCoordinate2D>,
    val mapThumbUrlLight: String?,
    val mapThumbUrlDark: String?,
    val forecastSource: String,
    val forecastLink: String?,
    val forecastDepthSummary: Double,
    val statusPage: String?,
    val mapDataGeneration: String?,
    val supportsStatus: Boolean,
    val supportsLiveStatus: Boolean,
    val useGroupNaming: Boolean,
    val localizedNames: LocalizedNames,
    val premiumMapsUnlocked: Boolean,
    val featureStatus: FeatureStatus?,
    val countryCode: String?,
    val closedOn: Instant?,
    val smartReminderPoints: List<LocationCoordinate2D>? = null,
) {
    // Holds fifteen ColumnAdapters, one for each structured field. Three of them map an Instant to
    // a Double column: conditionsAsOf, forecastAsOf and closedOn. The other twelve map lists and
    // value objects to String columns. The adapter types are non-null, so for a nullable field
    // such as conditionsAsOf a null column stays null and only stored values are decoded.
    class Adapter(
        val conditionsAsOfAdapter: ColumnAdapter<Instant, Double>,
        val conditions48HoursAdapter: ColumnAdapter<List<SnowConditionValue>, String>,
        val conditions7DaysAdapter: ColumnAdapter<List<SnowConditionValue>, String>,
        val conditions14DaysAdapter: ColumnAdapter<List<SnowConditionValue>, String>,
        val conditions30DaysAdapter: ColumnAdapter<List<SnowConditionValue>, String>,
        val siblingsAdapter: ColumnAdapter<List<String>, String>,
        val trailMapsAdapter: ColumnAdapter<List<TrailMap>, String>,
        val forecastAsOfAdapter: ColumnAdapter<Instant, Double>,
        val forecastAdapter: ColumnAdapter<List<Forecast>, String>,
        val difficultyModelAdapter: ColumnAdapter<DifficultyModel, String>,
        val boundsAdapter: ColumnAdapter<List<LocationCoordinate2D>, String>,
        val localizedNamesAdapter: ColumnAdapter<LocalizedNames, String>,
        val featureStatusAdapter: ColumnAdapter<FeatureStatus, String>,
        val closedOnAdapter: ColumnAdapter<Instant, Double>,
        val smartReminderPointsAdapter: ColumnAdapter<List<LocationCoordinate2D>, String>,
    )
}
