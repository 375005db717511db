/*
 * Creates or reuses a map fragment inside the host fragment and wraps its map in a LocationMapView
 * once the map is ready. Selection, scrub, marker and camera calls are forwarded to that view.
 * Until the view exists they are dropped, so ensureMapFragment must run first. mapRequested guards
 * the gap between requesting a map and its ready callback.
 */
package app.map

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.commit
import app.altitude.ScrubbedLocation
import app.attributes.AttributeHolder
import app.display.BaseFragment
import app.maps.fragment.MapFragment
import app.maps.fragment.MapHostFragment
import app.maps.layers.SlopesEventListener
import app.views.FilterLabels
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.mapbox.maps.MapboxMap

class MapController2(
    fragment: MapHostFragment,
    val container: FrameLayout,
    val settings: AttributeHolder,
    listener: SlopesEventListener,
    val padding: Rect,
    val isTextureView: Boolean,
    extra: Boolean,
    val isLogoShown: Boolean,
) {

    /**
     * The cast runs at construction, so a host that is not a BaseFragment fails here.
     */
    val host = fragment as BaseFragment

    val handler = Handler(Looper.getMainLooper())

    /**
     * Stored as BaseFragment and cast back to SlopesEventListener when the view is built.
     */
    val listenerHost = listener as BaseFragment
    var mapView: LocationMapView? = null
    /**
     * True while a map-ready callback is pending, so ensureMapFragment cannot add a second
     * fragment or callback.
     */
    var mapRequested = false
    var pendingTimestamp: Long? = null

    /**
     * A null timestamp clears the selection; otherwise selectActivity receives the timestamp along
     * with the animate, zoom and highlight flags.
     */
    fun moveCameraTo(
        timestamp: Long?,
        animate: Boolean = true,
        zoom: Boolean = true,
        highlight: Boolean = false,
    ) {
        if (timestamp == null) {
            mapView?.let { it.controller.clearSelection() }
        } else {
            mapView?.let { it.controller.selectActivity(timestamp, animate, zoom, true, highlight) }
        }
    }

    /**
     * Outside the time range the scrub position is hidden. Inside it but without a coordinate, the
     * previous position stays. The coordinate is stored before showScrubPosition runs.
     */
    fun updateScrubPosition(location: ScrubbedLocation) {
        if (location.outsideTimeRange) {
            mapView?.let { it.controller.hideScrubPosition() }
        } else {
            val coordinate = location.coordinate ?: return
            mapView?.let {
                val controller = it.controller
                controller.scrubCoordinate = coordinate
                controller.showScrubPosition()
            }
        }
    }

    /**
     * Drives the secondary marker. Clearing removes the view and the coordinate so later draws do
     * nothing; a new coordinate is drawn now only if the map is ready, otherwise onStyleLoaded
     * draws it.
     */
    fun updateLocationMarker(location: ScrubbedLocation?) {
        if (location == null || location.outsideTimeRange) {
            mapView?.let {
                it.secondaryMarker?.let(it.mapView.viewAnnotationManager::removeViewAnnotation)
                it.secondaryMarker = null
                it.secondaryCoordinate = null
            }
        } else {
            val coordinate = location.coordinate ?: return
            mapView?.let {
                it.secondaryCoordinate = coordinate
                if (it.ready) it.drawSecondaryMarker()
            }
        }
    }

    /**
     * Same as updateLocationMarker, but for the primary marker.
     */
    fun updateCoordinateMarker(location: ScrubbedLocation?) {
        if (location == null || location.outsideTimeRange) {
            mapView?.let {
                it.primaryMarker?.let(it.mapView.viewAnnotationManager::removeViewAnnotation)
                it.primaryMarker = null
                it.primaryCoordinate = null
            }
        } else {
            val coordinate = location.coordinate ?: return
            mapView?.let {
                it.primaryCoordinate = coordinate
                if (it.ready) it.drawPrimaryMarker()
            }
        }
    }

    /**
     * Passes force and animate as true, so the camera moves with animation even while boundsLocked
     * is set.
     */
    fun fitCamera(
        center: LocationCoordinate2D?,
        bounds: List<LocationCoordinate2D>,
        bearing: Double,
    ) {
        mapView?.let {
            val size = FilterLabels.sizeOf(container)
            it.fitCameraBounds(center, bounds, bearing, size, padding, true, true)
        }
    }

    /**
     * Returns early while the host is not added or a request is pending. An existing tagged
     * fragment is reused, and a view is attached only if none exists yet. Otherwise a new fragment
     * is created, its callback registered, and then it is added to the container.
     */
    fun ensureMapFragment(showLogo: Boolean) {
        val hostFragment = host as MapHostFragment
        if (!hostFragment.isAdded || mapRequested) return
        val fragment =
            hostFragment.childFragmentManager.findFragmentByTag(TAG_MAP_FRAGMENT) as? MapFragment
        if (fragment != null) {
            if (mapView == null) {
                mapRequested = true
                val onReady: (MapboxMap) -> Unit = { mapboxMap ->
                    val controller = LocationMapView(fragment.mapView, mapboxMap, listenerHost as SlopesEventListener, isTextureView)
                    mapView = controller
                    mapRequested = false
                }
                // Uses the map at once when the fragment already has it, otherwise defers through
                // onMapReady.
                fragment.mapboxMap?.let(onReady) ?: run { fragment.onMapReady = onReady }
            }
            // An existing fragment is never added a second time.
            return
        }
        val mapFragment = MapFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_USE_TEXTURE_VIEW, true)
                putBoolean(ARG_SHOW_LOGO, showLogo)
            }
        }
        mapRequested = true
        val onReady: (MapboxMap) -> Unit = { mapboxMap ->
            val controller = LocationMapView(mapFragment.mapView, mapboxMap, listenerHost as SlopesEventListener, isTextureView)
            mapView = controller
            mapRequested = false
        }
        mapFragment.mapboxMap?.let(onReady) ?: run { mapFragment.onMapReady = onReady }
        hostFragment.childFragmentManager.commit {
            add(2131362695, mapFragment, TAG_MAP_FRAGMENT)
        }
    }

    companion object {
        private const val TAG_MAP_FRAGMENT = "tag_map_fragment"
        private const val ARG_USE_TEXTURE_VIEW = "arg_use_texture_view"
        private const val ARG_SHOW_LOGO = "arg_show_logo"
    }
}
