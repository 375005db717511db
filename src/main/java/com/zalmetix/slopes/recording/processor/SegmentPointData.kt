/*
 * Holds a location together with its speed weight and distanceValid flag, and converts all three
 * into SegmentPointDataJson.
 */
package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.SegmentPointDataJson
import com.zalmetix.slopes.location.vo.toJson

internal data class SegmentPointData(
    val location: Location,
    val speedWeight: Double,
    val distanceValid: Boolean
) {
    /**
     * The location goes through its own toJson extension, and the two scalars are copied
     * unchanged.
     */
    fun toJson(): SegmentPointDataJson {
        return SegmentPointDataJson(
            location = location.toJson(),
            speedWeight = speedWeight,
            distanceValid = distanceValid
        )
    }
}
