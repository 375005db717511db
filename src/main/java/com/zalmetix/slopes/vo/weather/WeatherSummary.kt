/*
 * Holds a weather summary as read from JSON: today and conditionsSummaryAsOf must be present,
 * while every other field falls back to null or an empty list when its key is missing. Each @Json
 * name gives the JSON key for its Kotlin property, and the nested Day holds the values for one
 * ski_date.
 */
package com.zalmetix.slopes.vo.weather

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.conditions.ForecastType
import java.time.Instant

/**
 * The Instant fields need an Instant adapter registered on the Moshi instance, since Moshi has
 * none built in.
 */
@JsonClass(generateAdapter = true)
data class WeatherSummary(
    @Json(name = "today") val today: String,
    @Json(name = "utc_offset_seconds") val utcOffsetSeconds: Int? = null,
    @Json(name = "days") val days: List<Day> = listOf(),
    @Json(name = "elevated_tag") val elevatedTag: String? = null,
    @Json(name = "percent_open") val percentOpen: Double? = null,
    @Json(name = "runs_added") val runsAdded: Int? = null,
    @Json(name = "flags") val flags: List<WeatherFlag> = listOf(),
    @Json(name = "conditions_summary_as_of") val conditionsSummaryAsOf: Instant,
    @Json(name = "expires_at") val expiresAt: Instant? = null,
) {
    /**
     * Only skiDate lacks a default, so it alone must appear in each JSON day object; multi falls
     * back to false and the rest to null or an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class Day(
        @Json(name = "ski_date") val skiDate: String,
        @Json(name = "status") val status: ForecastType? = null,
        @Json(name = "snow_cm") val snowCm: Double? = null,
        @Json(name = "snow_cm_p10") val snowCmP10: Double? = null,
        @Json(name = "snow_cm_p90") val snowCmP90: Double? = null,
        @Json(name = "flags") val flags: List<WeatherFlag> = listOf(),
        @Json(name = "multi") val multi: Boolean = false,
        @Json(name = "snow_so_far_cm") val snowSoFarCm: Double? = null,
    )
}
