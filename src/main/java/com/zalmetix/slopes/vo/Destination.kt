/*
 * Identifies a destination by its resortID, with an optional coordinate and optional start and end
 * Instants that default to null when omitted.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class Destination(
  @Json(name = "resortID")
  val resortId: String,
  @Json(name = "coordinate")
  val coordinate: LocationCoordinate2D? = null,
  @Json(name = "start")
  val start: Instant? = null,
  @Json(name = "end")
  val end: Instant? = null
)
