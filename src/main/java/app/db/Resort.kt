/*
 * Holds one ski resort's read-only record: identity and location, contact numbers, run counts by
 * difficulty, altitudes, per-user daily averages, snow conditions over 48-hour to 30-day windows,
 * forecast, trail maps and feature flags. As a data class, its equality, hashCode, copy and
 * component functions come from every constructor property.
 */
package app.db

import app.records.ResortRegion
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

data class Resort(
    @JvmField val id: String,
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
    val conditions48Hours: List<ConditionsDuration>?,
    val conditions7Days: List<ConditionsDuration>?,
    val conditions14Days: List<ConditionsDuration>?,
    val conditions30Days: List<ConditionsDuration>?,
    val partOf: String?,
    val siblings: List<Any>?,
    val mapTakedownNotice: String?,
    val trailMaps: List<TrailMapDownload>?,
    val forecastAsOf: Instant?,
    val forecast: List<ConditionsDuration>?,
    val hasNavigation: Boolean,
    val difficultyModel: ResortRegion?,
    val hasTrailDetails: Boolean,
    val bounds: List<Any>,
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
    val smartReminderPoints: List<Any>?,
)
