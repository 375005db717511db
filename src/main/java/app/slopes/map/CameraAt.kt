/*
 * Camera target that centres on one coordinate at a given zoom and bearing, printed as At(...).
 */
package app.slopes.map

import com.zalmetix.slopes.location.LocationCoordinate2D

data class CameraAt(
    val center: LocationCoordinate2D,
    val zoom: Double,
    val bearing: Double,
) : CameraTarget {
    override fun toString(): String = "At(center=$center, zoom=$zoom, bearing=$bearing)"
}
