/*
 * Holds a visit record read from JSON: an id, a latitude-longitude pair and a count, all of them
 * required.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Visit(
  @Json(name = "id") val id: String,
  @Json(name = "lat") val lat: Double,
  @Json(name = "lon") val lon: Double,
  @Json(name = "count") val count: Int
)
