package com.zalmetix.slopes.location.vo

import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.ActionType

/**
 * Wraps a sequence of [LocationCoordinate2D] as [lineString]
 * with an [ActionType] on the [type] field and a [color].
 */
data class LineStringWrapper(
    val lineString: List<LocationCoordinate2D>,
    val type: ActionType,
    val color: Int
)
