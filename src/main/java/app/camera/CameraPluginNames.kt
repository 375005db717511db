package app.camera

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.camera

/** The map's camera animation plugin under the name the map controller casts it to. */
typealias CameraAnimationsPluginImpl = CameraAnimationsPlugin

/** Finds a map view's camera animation plugin. */
object CameraAnimationsHelper {
    @JvmStatic
    fun getCamera(mapView: MapView): CameraAnimationsPlugin = mapView.camera
}
