/*
 * Holds a named route or track as lists of coordinate segments, with optional metadata.
 */
package gpx

import com.zalmetix.slopes.location.LocationCoordinate2D

data class Path(
    val name: String?,
    val notes: String?,
    val colorString: String?,
    val type: String?,
    val segments: List<List<LocationCoordinate2D>>,
)
