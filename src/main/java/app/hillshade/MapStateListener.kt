/*
 * Callback interface for map events. Every method has a default body, so an implementer overrides
 * only the events it needs.
 */
package app.hillshade

import app.map.MapSpot
import com.zalmetix.slopes.location.LocationCoordinate2D

interface MapStateListener {
    fun onLoadFailed() {}

    fun onStyleChanged(preferTransparentProvider: Boolean) {}

    fun onSourceChanged(sourceId: String?, type: String) {}

    fun onZoomChanged(zoom: Double) {}

    fun onReady() {}

    fun onCameraIdle() {}

    fun onCameraChanged(spot: MapSpot?) {}

    fun onVisibilityChanged(active: Boolean) {}

    fun onBearingChanged(bearing: Double) {}

    fun onLocationChanged(location: LocationCoordinate2D?) {}

    /**
     * Returns false unless an implementer overrides it.
     */
    fun onCoordinateTapped(coordinate: LocationCoordinate2D?, kind: String?): Boolean = false
}
