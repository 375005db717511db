package app.map3

import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Camera target over a list of coordinates; maxZoom may be null.
 */
data class CameraFit(
    val coordinates: List<LocationCoordinate2D>,
    val maxZoom: Double?,
    val bearing: Double,
    val extraPaddingFactor: Double = 0.0,
    val currentZoomFactorThresh: Double = 0.0,
) : CameraTarget {
    companion object {
        /** The trip screen's form: [coordinates] as the view model keeps them (untyped), north up, no zoom cap. */
        operator fun invoke(coordinates: List<*>, extraPaddingFactor: Double, currentZoomFactorThresh: Double) =
            CameraFit(coordinates.filterIsInstance<LocationCoordinate2D>(), null, 0.0, extraPaddingFactor, currentZoomFactorThresh)
    }
}
