// The map view's camera animations plugin, for the map style controller.
package camera

import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.camera

object CameraAccess {
    @JvmStatic
    fun camera(mapView: com.mapbox.maps.MapView): CameraAnimationsPlugin =
        mapView.camera
}
