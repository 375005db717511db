package app.mapview

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.annotations

/** The map view's annotation plugin, where annotation managers are made and listed. */
object MapViewAnnotations {
    @JvmStatic
    fun annotationsHost(mapView: MapView): AnnotationPlugin = mapView.annotations
}
