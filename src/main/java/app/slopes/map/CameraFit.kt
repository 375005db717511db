/*
 * Camera target that fits a list of coordinates under a nullable zoom cap and a bearing, printed
 * as Fit(...).
 */
package app.slopes.map

import com.zalmetix.slopes.location.LocationCoordinate2D

data class CameraFit(val coordinates: List<LocationCoordinate2D>, val maxZoom: Double?, val bearing: Double) : CameraTarget {
    override fun toString(): String = "Fit(coordinates=$coordinates, maxZoom=$maxZoom, bearing=$bearing)"
}
