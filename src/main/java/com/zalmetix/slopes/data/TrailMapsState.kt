package com.zalmetix.slopes.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper for trail map states
 */
@JsonClass(generateAdapter = true)
data class TrailMapsState(
    @Json(name = "values") val values: Map<String, TrailMapState>
)
