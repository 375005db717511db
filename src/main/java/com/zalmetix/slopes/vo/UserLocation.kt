/*
 * Describes one user's location sample as exchanged in JSON, binding short wire keys such as
 * "ele", "heading" and "id" to clearer property names; course and state are nullable, the rest
 * required.
 */
package com.zalmetix.slopes.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant
import app.records.RecordingState as RecordingStatus

@JsonClass(generateAdapter = true)
data class UserLocation(
  @Json(name = "coordinate") val coordinate: LocationCoordinate2D,
  @Json(name = "ele") val elevation: Double,
  @Json(name = "seenAt") val seenAt: Instant,
  @Json(name = "heading") val course: Double?,
  @Json(name = "state") val state: RecordingState?,
  @Json(name = "id") val userId: String,
) {
  enum class RecordingState(override val rawValue: String) : RawRepresentable<String> {
    @Json(name = "recording") RECORDING("recording"),
    @Json(name = "paused") PAUSED("paused"),
    @Json(name = "ended") ENDED("ended");

    /**
     * Translates the wire state to the app's own recording status; the when is exhaustive, so
     * adding a constant forces a new branch here.
     */
    val toStatus: RecordingStatus
      get() = when (this) {
        RECORDING -> RecordingStatus.RECORDING
        PAUSED -> RecordingStatus.RECORDING_PAUSED
        ENDED -> RecordingStatus.INACTIVE
      }

    companion object
  }
}
