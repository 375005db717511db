package com.zalmetix.slopes.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information about a paper trail map file
 */
@JsonClass(generateAdapter = true)
data class PaperTrailMapFileInfo(
    @Json(name = "original_url") val originalUrl: String,
    @Json(name = "filename") val filename: String,
    @Json(name = "storage_size") val storageSize: Long
)
