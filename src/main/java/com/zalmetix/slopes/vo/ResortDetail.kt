/*
 * Holds one resort's full detail, decoded from JSON by a Moshi-generated adapter that maps each
 * property to the snake_case key in its @Json annotation. It feeds localized names to
 * LocalizedNameSource and works out from three fields whether group naming applies. Siblings are
 * further ResortDetail values, so the same adapter decodes them recursively.
 */
package com.zalmetix.slopes.vo

import app.records.LocalizedNameSource
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * Only id, name, slug and coordinate are non-null with no default, so the generated adapter
 * rejects JSON where any of them is missing or null. Other keys may be absent and then come
 * through as null. Moshi has no built-in adapter for Instant, so the Moshi instance that decodes
 * this class must have one registered.
 */
@JsonClass(generateAdapter = true)
data class ResortDetail (
    @Json(name="id")
    val id: String,

    @Json(name="name")
    override val name: String,

    @Json(name="name_en")
    val nameEn: String?,

    @Json(name="name_ja")
    val nameJa: String?,

    @Json(name="slug")
    val slug: String,

    @Json(name="coordinate")
    val coordinate: LocationCoordinate2D,

    @Json(name="lifts")
    val lifts: List<ResortLift>? = null,

    @Json(name="location_name")
    val locationName: String? = null,

    @Json(name="country")
    val country: String? = null,

    @Json(name="country_code")
    val countryCode: String? = null,

    @Json(name="state_or_province")
    val stateOrProvince: String? = null,

    @Json(name="city")
    val city: String? = null,

    @Json(name="logo_url")
    val logoUrl: String?,

    @Json(name="website")
    val website: String?,

    @Json(name="closed_on")
    val closedOn: Instant?,

    @Json(name="general_phone")
    val generalNumber: String?,

    @Json(name="status_page")
    val statusPage: String?,

    @Json(name="difficulty_system")
    val difficultySystem: String?,

    @Json(name="very_easy_run_count")
    val veryEasyRuns: Int?,

    @Json(name="easy_run_count")
    val easyRuns: Int?,

    @Json(name="intermediate_run_count")
    val intermediateRuns: Int?,

    @Json(name="expert_run_count")
    val expertRuns: Int?,

    @Json(name="offpiste_run_count")
    val offPisteRuns: Int?,

    @Json(name="ski_patrol")
    val skiPatrolNumber: String?,

    @Json(name="stats_base_altitude")
    val baseAltitude: Double?,

    @Json(name="stats_summit_altitude")
    val summitAltitude: Double?,

    @Json(name="stats_distance")
    val distance: Double?,

    @Json(name="user_averages_vertical")
    val userDailyVertical: Double?,

    @Json(name="user_averages_distance")
    val userDailyDistance: Double?,

    @Json(name="user_averages_run_time")
    val userDailyRunTime: Double?,

    @Json(name="user_averages_lift_time")
    val userDailyLiftTime: Double?,

    @Json(name="user_averages_avg_speed")
    val userDailyAvgSpeed: Double?,

    @Json(name="user_averages_runs")
    val userDailyAvgRuns: Double?,

    @Json(name="snow_conditions_description")
    val conditionsDescription: String?,

    @Json(name="snow_conditions_as_of")
    val conditionsAsOf: Instant?,

    @Json(name="snow_conditions_48hrs")
    val conditions48Hours: Map<String, Double>?,

    @Json(name="snow_conditions_7days")
    val conditions7Days: Map<String, Double>?,

    @Json(name="snow_conditions_14days")
    val conditions14Days: Map<String, Double>?,

    @Json(name="snow_conditions_30days")
    val conditions30days: Map<String, Double>?,

    @Json(name="part_of")
    val partOf: String?,

    @Json(name="apply_group_naming")
    val applyGroupNaming: Boolean?,

    @Json(name="use_group_naming")
    val actualUseGroupNaming: Boolean?,

    @Json(name="siblings")
    val siblings: List<ResortDetail>?,

    @Json(name="maps_takedown_notice")
    val mapTakedownNotice: String?,

    @Json(name="maps")
    val trailMaps: List<TrailMapDetail>?,

    @Json(name="collectives")
    val collectives: List<CollectiveDetail>?,

    @Json(name="mapdata_generation")
    val mapDataGeneration: String?,

    @Json(name="has_trail_details")
    val hasTrailDetails: Boolean?,

    @Json(name="has_navigation")
    val hasNavigation: Boolean?,

    @Json(name="bounds")
    val bounds: List<LocationCoordinate2D>?,

    @Json(name="smartreminder_points")
    val smartReminderPoints: List<LocationCoordinate2D>? = null,

    @Json(name="map_thumb_url_template")
    val mapThumbUrlTemplate: String?,

    @Json(name="supports_status")
    val supportsStatus: Boolean?,

    @Json(name="supports_live_status")
    val supportsLiveStatus: Boolean?,

    @Json(name="premium_maps_unlocked")
    val premiumMapsUnlocked: Boolean?,

    @Json(name="feature_status_as_of")
    val featureStatusAsOf: Instant?,

    @Json(name="feature_status_runs")
    val featureStatusRuns: FeatureStatusRuns?,

    @Json(name="feature_status_lifts")
    val featureStatusLifts: FeatureStatusLifts?,
) : LocalizedNameSource {
    // Returns name_ja exactly as decoded, with no fallback to name, so it is null whenever that
    // key was absent or null.
    override fun japaneseName(): String? = nameJa
    // Returns name_en as decoded, with no fallback, mirroring japaneseName.
    override fun englishName(): String? = nameEn

    // Explicit flags win; otherwise group naming applies when the resort is part of a group
    val isGroupNamingApplied: Boolean
        get() {
            // apply_group_naming is checked first, so a false here returns false even when
            // use_group_naming is true.
            applyGroupNaming?.let {
                return it
            }
            // Reached only when apply_group_naming is null. For example, applyGroupNaming null and
            // actualUseGroupNaming false with partOf set gives false.
            actualUseGroupNaming?.let {
                return it
            }
            // Used only when both flags are null. Any non-null partOf counts, even an empty
            // string, and a resort with no part_of gives false.
            return partOf != null
        }
}
