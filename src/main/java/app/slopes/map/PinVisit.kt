/*
 * Describes one map pin: coordinate, count, optional label and optional region.
 */
package app.slopes.map

import com.zalmetix.slopes.location.LocationCoordinate2D

data class PinVisit(
    val coordinate: LocationCoordinate2D,
    val count: Int,
    val label: String?,
    val region: PinRegion?
)
