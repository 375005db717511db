package app.profile

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Immutable record of the slope and coordinate at a distance along a route.
 */
data class TerrainPoint(
    val distance: Double,
    val slope: Double,
    val coordinate: LocationCoordinate2D
) {
}
