/*
 * Search marker identified only by a coordinate, with no id.
 */
package app.search

import com.zalmetix.slopes.location.LocationCoordinate2D

data class Location(
    val coordinate: LocationCoordinate2D,
) : SearchMarker
