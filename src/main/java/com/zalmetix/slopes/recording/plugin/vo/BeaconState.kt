/*
 * Moshi value pairing a tracking session with whether a shared link exists.
 */
package com.zalmetix.slopes.recording.plugin.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeaconState(
    @Json(name = "session") val session: BeaconTrackingSession,
    @Json(name = "has_shared_link") val hasSharedLink: Boolean
)
