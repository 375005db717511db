/*
 * Holds the state of a recording in JSON form, mapping each property to a snake_case key. The
 * buffer manager, zone id and stationary flag are required, while the other five may be null or
 * absent.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class RecordingJson(
    @Json(name = "buffer_manager") val bufferManager: BufferManagerJson,
    @Json(name = "activity_processor") val activityProcessor: ActivityProcessorJson?,
    @Json(name = "start") val start: Instant?,
    @Json(name = "end") val end: Instant?,
    @Json(name = "zone_id") val zoneId: String,
    @Json(name = "latest_raw_location") val latestRawLocation: LocationJson?,
    @Json(name = "next_location_known_stationary") val nextLocationKnownStationary: Boolean,
    @Json(name = "experimental_gps_log_path") val experimentalGpsLogPath: String?,
)
