/*
 * Groups the JSON parts of an activity processor: metadata and segment processor are required,
 * last good location and filter are nullable, and drive detector defaults to null when absent.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityProcessorJson(
    @Json(name="metadata")
    val metadata: RecordingMetadata.Json,
    @Json(name="segment_processor")
    val segmentProcessor: SegmentProcessorJson,
    @Json(name = "last_good_location")
    val lastGoodLocation: LocationJson?,
    @Json(name = "filter")
    val filter: LocationFilterJson?,
    @Json(name = "drive_detector")
    val driveDetector: DriveDetectorJson? = null,
)
