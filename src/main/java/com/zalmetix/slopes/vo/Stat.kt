/*
 * Holds one statistics record: an id, whole-number runs and days, and decimal time, totals, daily
 * maxima and top speed. No property has a default, so every JSON key is required.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stat(
    @Json(name = "id") val id: String,
    @Json(name = "runs") val runs: Long,
    @Json(name = "timeOnRuns") val timeOnRuns: Double,
    @Json(name = "days") val days: Long,
    @Json(name = "totalVertical") val totalVertical: Double,
    @Json(name = "totalDistance") val totalDistance: Double,
    @Json(name = "maxDailyVertical") val maxDailyVertical: Double,
    @Json(name = "maxDailyDistance") val maxDailyDistance: Double,
    @Json(name = "topSpeed") val topSpeed: Double,
)
