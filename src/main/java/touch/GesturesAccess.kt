// Mapbox's map view gestures accessor under the name the map style controller calls.
package touch

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.gestures.gestures

object GesturesAccess {
    @JvmStatic
    fun gestures(mapView: MapView): GesturesPlugin = mapView.gestures
}
