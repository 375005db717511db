/*
 * Holds the persisted JSON form of lift-match state and turns it into SegmentLiftMatchData,
 * converting each location with LocationJson.fromJson only when it is present.
 */
package com.zalmetix.slopes.location.vo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zalmetix.slopes.recording.processor.SegmentLiftMatchData

@JsonClass(generateAdapter = true)
data class SegmentLiftMatchDataJson(
    @Json(name = "best_start_location") val bestStartLocation: LocationJson?,
    @Json(name = "best_end_location") val bestEndLocation: LocationJson?,
    @Json(name = "has_started_tracking") val hasStartedTracking: Boolean
) {
    /**
     * A null location stays null instead of being converted, and the tracking flag is copied
     * unchanged.
     */
    internal fun fromJson(): SegmentLiftMatchData = SegmentLiftMatchData(
        bestStartLocation = bestStartLocation?.fromJson(),
        bestEndLocation = bestEndLocation?.fromJson(),
        hasStartedTracking = hasStartedTracking
    )
}
