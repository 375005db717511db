/*
 * A map pin's coordinate and visit count, with an optional label and region.
 */
package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

data class PinVisit(
    val coordinate: LocationCoordinate2D,
    val count: Int,
    val label: String?,
    val region: PinRegion?,
)
