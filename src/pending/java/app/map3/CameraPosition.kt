package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Bearing defaults to zero and bases to an empty list.
 */
data class CameraPosition(
    val center: LocationCoordinate2D,
    val zoom: Double,
    val bearing: Double = 0.0,
    val bases: List<String> = emptyList(),
) : CameraTarget
