package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Bearing defaults to zero. keepVisible lists coordinates that should stay in view around the
 * centre; it defaults to an empty list.
 */
data class CameraPosition(
    val center: LocationCoordinate2D,
    val zoom: Double,
    val bearing: Double = 0.0,
    val keepVisible: List<LocationCoordinate2D> = emptyList(),
) : CameraTarget
