/*
 * Immutable record pairing a map coordinate with a count, optional name, location names and
 * region.
 */
package app.map

import app.slopes.map.PinRegion
import com.zalmetix.slopes.location.LocationCoordinate2D

data class MappingEntry(
    val coordinate: LocationCoordinate2D,
    val count: Int,
    val displayName: String?,
    val locationNames: List<String>,
    val region: PinRegion?,
)
