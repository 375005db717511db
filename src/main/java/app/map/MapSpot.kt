/*
 * A named map point with its coordinate, icon kind and optional bounds.
 */
package app.map

import com.zalmetix.slopes.location.LocationCoordinate2D

data class MapSpot(
    val name: String?,
    val coordinate: LocationCoordinate2D,
    val kind: MapIcon,
    val bounds: List<*>?
)
