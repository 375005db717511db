// Map view helpers under the name the map style controller calls: the view's annotation plugin and
// whether the resources are in night mode.
package util

import android.content.res.Resources
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.annotations

object ActivityClassifier {
    @JvmStatic
    fun annotations(mapView: MapView): AnnotationPlugin = mapView.annotations

    @JvmStatic
    fun isNightMode(resources: Resources): Boolean = AppUtils.isNightMode(resources)
}
