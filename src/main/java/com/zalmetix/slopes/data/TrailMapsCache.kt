package com.zalmetix.slopes.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wrapper for trail map file cache
 * Nested map of string keys to file info
 */
@JsonClass(generateAdapter = true)
data class TrailMapsCache(
    @Json(name = "values") val values: Map<String, Map<String, PaperTrailMapFileInfo>>
)
