/*
 * Holds a single location with optional name, notes and colour text.
 */
package gpx

import com.zalmetix.slopes.location.LocationCoordinate2D

data class Waypoint(
    val coordinate: LocationCoordinate2D,
    val name: String?,
    val notes: String?,
    val colorString: String?,
)
