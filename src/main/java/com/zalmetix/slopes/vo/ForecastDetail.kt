/*
 * Holds one forecast entry from JSON: a date string plus day and night depth, precipitation type
 * and temperature, each nullable so any key may be absent.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForecastDetail(
    @Json(name = "date") val dateString: String?,
    @Json(name = "day_depth") val dayDepth: Double?,
    @Json(name = "day_precipitation_type") val dayType: String?,
    @Json(name = "day_temp") val dayTemp: Double?,
    @Json(name = "night_depth") val nightDepth: Double?,
    @Json(name = "night_precipitation_type") val nightType: String?,
    @Json(name = "night_temp") val nightTemp: Double?
)
