/*
 * Moshi value naming a tracking session by its session id and location id.
 */
package com.zalmetix.slopes.recording.plugin.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeaconTrackingSession(
    @Json(name = "session_id") val sessionId: String,
    @Json(name = "location_id") val locationId: String
)
