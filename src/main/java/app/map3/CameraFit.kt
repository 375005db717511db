package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Camera target over a list of coordinates; maxZoom may be null.
 */
data class CameraFit(
    val coordinates: List<LocationCoordinate2D>,
    val maxZoom: Double?,
    val bearing: Double,
) : CameraTarget
