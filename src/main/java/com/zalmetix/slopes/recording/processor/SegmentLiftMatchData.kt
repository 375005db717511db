package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.vo.SegmentLiftMatchDataJson
import com.zalmetix.slopes.location.vo.toJson

// Information about a particular segment that is used to make a determination
// whether we should transition to a matching lift.
internal data class SegmentLiftMatchData(

    val bestStartLocation: Location? = null,

    val bestEndLocation: Location? = null,

    val hasStartedTracking: Boolean = false,

    ) {
    /**
     * Both locations are optional and stay null in the JSON when no best point was found.
     */
    fun toJson(): SegmentLiftMatchDataJson {
        return SegmentLiftMatchDataJson(
            bestStartLocation = bestStartLocation?.toJson(),
            bestEndLocation = bestEndLocation?.toJson(),
            hasStartedTracking = hasStartedTracking
        )
    }
}
