/*
 * A point given by three required double coordinates, each under a JSON key of the same name.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopSpeedLocation(
    @Json(name = "lat") val lat: Double,
    @Json(name = "long") val long: Double,
    @Json(name = "altitude") val altitude: Double
)
