/*
 * Holds one map pin's coordinate, count, display name, location names and optional region.
 */
package app.map2

import app.map3.PinRegion
import com.zalmetix.slopes.location.LocationCoordinate2D

data class MappingEntry(val coordinate: LocationCoordinate2D,
                            val count: Int, val displayName: String?, val locationNames: List<String>,
                            val region: PinRegion?)
