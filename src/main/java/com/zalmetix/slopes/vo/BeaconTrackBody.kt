/*
 * Location fix sent for beacon tracking: position, elevation, heading and time, plus a
 * friend-sharing flag, resort id, recording state and session id. trackId is the only optional
 * field and defaults to null.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import java.time.Instant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeaconTrackBody(
    @Json(name = "lat") val latitude: Double,
    @Json(name = "lon") val longitude: Double,
    @Json(name = "ele") val altitude: Double,
    @Json(name = "heading") val course: Double,
    @Json(name = "time") val time: Instant,
    @Json(name = "allow_friends") val allowFriends: Boolean,
    @Json(name = "at") val resortId: String,
    @Json(name = "track_id") val trackId: String? = null,
    @Json(name = "state") val state: UserLocation.RecordingState,
    @Json(name = "session_id") val sessionId: String,
)
