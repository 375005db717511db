package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Where a unified-search place lies: "lat" and "lng", both required. */
@JsonClass(generateAdapter = true)
data class UnifiedSearchCoordinate(
    @Json(name = "lat") val latitude: Double,
    @Json(name = "lng") val longitude: Double
)
