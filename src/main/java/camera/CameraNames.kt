// Mapbox's camera animation options (owner, duration, start delay) under the name these callers
// import.
package camera

import com.mapbox.maps.plugin.animation.camera

typealias AnimationOptions = com.mapbox.maps.plugin.animation.MapAnimationOptions

/** The map view's camera animations plugin, by the names the map style controller calls. */
typealias CameraAnimatorImpl = com.mapbox.maps.plugin.animation.CameraAnimationsPlugin

object CameraAccess {
    @JvmStatic
    fun camera(mapView: com.mapbox.maps.MapView): CameraAnimatorImpl =
        mapView.camera
}
