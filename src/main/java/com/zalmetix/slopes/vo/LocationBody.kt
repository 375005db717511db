/*
 * Holds a latitude, longitude and Instant timestamp, sent in JSON under the keys lat, lon and
 * timestamp.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class LocationBody(
    @Json(name = "lat")
    val latitude: Double,
    @Json(name = "lon")
    val longitude: Double,
    @Json(name = "timestamp")
    val timestamp: Instant,
)
