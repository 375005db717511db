package app.search

import com.zalmetix.slopes.location.LocationCoordinate2D

/** One place rendered in the search results list. */
data class PlaceRow(
    val id: String,
    val name: String,
    val title: String,
    val subtitle: String?,
    val type: String?,
    val coordinate: LocationCoordinate2D,
    val bounds: List<LocationCoordinate2D>?,
)
