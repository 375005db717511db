package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON model for a driving interval.
 */
@JsonClass(generateAdapter = true)
data class DrivingIntervalJson(
    @Json(name = "peak_confidence")
    val peakConfidence: Double,

    @Json(name = "score_sum")
    val scoreSum: Double,

    @Json(name = "score_count")
    val scoreCount: Int,

    @Json(name = "path_horizontal_distance")
    val pathHorizontalDistance: Double,

    @Json(name = "start_location")
    val startLocation: LocationJson?,

    @Json(name = "end_location")
    val endLocation: LocationJson?,
)
