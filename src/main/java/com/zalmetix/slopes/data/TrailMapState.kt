package com.zalmetix.slopes.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Trail map viewport state
 */
@JsonClass(generateAdapter = true)
data class TrailMapState(
    @Json(name = "index") val index: Int,
    @Json(name = "scale") val scale: Float,
    @Json(name = "center_x") val centerX: Float,
    @Json(name = "center_y") val centerY: Float
)
