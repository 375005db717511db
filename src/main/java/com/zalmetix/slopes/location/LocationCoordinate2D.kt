/*
 * Holds a latitude and longitude pair, named "lat" and "lon" in JSON.
 */
package com.zalmetix.slopes.location

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationCoordinate2D(
    @Json(name = "lat")
    val latitude: Double,
    @Json(name = "lon")
    val longitude: Double,
)
