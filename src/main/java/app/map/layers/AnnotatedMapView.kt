package app.map.layers

import app.maps.layers.AbstractMapStyleController
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * A map style controller whose screen hears taps on the map through an [AnnotatedMapListener];
 * [callback] is the map host's callback for this layer's events.
 */
abstract class AnnotatedMapView(
    mapView: MapView,
    mapboxMap: MapboxMap,
    private val annotatedListener: AnnotatedMapListener,
    private val callback: (Any?) -> Unit,
) : AbstractMapStyleController(mapView, mapboxMap, annotatedListener) {

    fun callback(): (Any?) -> Unit = callback

    /** A tap on the map (not on an annotation view) goes to the listener as a tapped coordinate. */
    override fun onMapClick(point: Point): Boolean {
        annotatedListener.onCoordinateTapped(LocationCoordinate2D(point.latitude(), point.longitude()))
        return true
    }

    /** A long press on the bare map is not handled here (feature long presses come from their views). */
    override fun onMapLongClick(point: Point): Boolean = false

    /** The old style's layers are gone until the new style has loaded. */
    override fun onCleared() {
        ready = false
    }
}
