/*
 * Maps one location fix to JSON keys and turns it into a Location through AndroidLocationFactory.
 */
package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import java.time.Instant
import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationJson(
  @Json(name = "coordinate") val coordinate: LocationCoordinate2D,
  @Json(name = "altitude") val altitude: Double,
  @Json(name = "horizontal_accuracy") val horizontalAccuracy: Double,
  @Json(name = "vertical_accuracy") val verticalAccuracy: Double,
  @Json(name = "course") val course: Double,
  @Json(name = "speed") val speed: Double,
  @Json(name = "timestamp") val timestamp: Instant
) {
  /**
   * A new factory is created on each call; the positional 0.0 fills the parameter between course
   * and speed, which this JSON does not carry.
   */
  fun toLocation(): Location = AndroidLocationFactory().create(
    coordinate = coordinate,
    altitude = altitude,
    horizontalAccuracy = horizontalAccuracy,
    verticalAccuracy = verticalAccuracy,
    course = course,
    0.0,
    speed = speed,
    timestamp = timestamp
  )

  /**
   * Gives the same result as toLocation, to which it only delegates.
   */
  fun fromJson(): Location = toLocation()
}
