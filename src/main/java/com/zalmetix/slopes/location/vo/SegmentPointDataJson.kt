/*
 * Holds one persisted segment point as JSON and converts it to SegmentPointData; all three fields
 * are required, and only the location needs its own conversion.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalmetix.slopes.recording.processor.SegmentPointData

@JsonClass(generateAdapter = true)
data class SegmentPointDataJson(
    @Json(name = "location") val location: LocationJson,
    @Json(name = "speed_weight") val speedWeight: Double,
    @Json(name = "distance_valid") val distanceValid: Boolean
) {
    internal fun fromJson(): SegmentPointData = SegmentPointData(
        location = location.fromJson(),
        speedWeight = speedWeight,
        distanceValid = distanceValid
    )
}
