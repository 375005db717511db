/*
 * Request body naming a resort by ID, with optional start, end and coordinate that default to
 * null.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class TripDestinationBody(
  @Json(name = "resortID")
  val resortId: String,
  @Json(name = "start")
  val start: Instant? = null,
  @Json(name = "end")
  val end: Instant? = null,
  @Json(name = "coordinate")
  val coordinate: LocationCoordinate2D? = null
)
