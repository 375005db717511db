/*
 * Holds one ski resort's record as an immutable value. It covers identity and place, contact
 * numbers, run counts by difficulty, base and summit altitude, and per-user daily averages. It
 * also carries timestamped conditions and forecast lists, trail-map and thumbnail data, and
 * feature flags. No behaviour is defined here, so code that reads a Resort must handle the many
 * nullable fields.
 */
package app.activity3

import app.model.SkiRegion
import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.LocalizedNames
import java.time.Instant

/**
 * Because this is a data class, equality, hashCode and copy cover every property, so two resorts
 * with the same id but a different distance or forecast compare unequal. Only id, the coordinates,
 * bounds, forecastSource, forecastDepthSummary, localizedNames and the Boolean flags are non-null,
 * and list elements are typed Any with no element type.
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
    val conditions48Hours: List<Any>?,
    val conditions7Days: List<Any>?,
    val conditions14Days: List<Any>?,
    val conditions30Days: List<Any>?,
    val partOf: String?,
    val siblings: List<Any>?,
    val mapTakedownNotice: String?,
    val trailMaps: List<Any>?,
    val forecastAsOf: Instant?,
    val forecast: List<Any>?,
    val hasNavigation: Boolean,
    val difficultyModel: SkiRegion?,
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
    val closedOn: Instant?
)
