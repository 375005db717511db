package app.camera

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.camera

/** Finds a map view's camera animation plugin. */
object CameraAnimationsHelper {
    @JvmStatic
    fun getCamera(mapView: MapView): CameraAnimationsPlugin = mapView.camera
}
