/*
 * Holds an SOS session as read from and written to JSON by a Moshi-generated adapter, plus a fixed
 * 72-hour duration constant.
 */
package com.zalmetix.slopes.sos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.Duration
import java.time.Instant

@JsonClass(generateAdapter = true)
data class SosSession(
    @Json(name = "code")
    val code: String,
    @Json(name = "poll_path")
    val pollPath: String,
    @Json(name = "created_at")
    val createdAt: Instant,
    @Json(name = "beacon_session_id")
    val beaconSessionId: String?
) {
    companion object {
        val sessionDuration: Duration = Duration.ofHours(72L)
    }
}
