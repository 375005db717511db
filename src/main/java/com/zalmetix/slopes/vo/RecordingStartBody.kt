/*
 * Request body holding one required Instant under JSON key recording_start.
 */
package com.zalmetix.slopes.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RecordingStartBody(
        @Json(name = "recording_start")
        val recordingStart: Instant
)
