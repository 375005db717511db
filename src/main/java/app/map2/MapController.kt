/*
 * Drives a slope map held in a child fragment of the host fragment. ensureMapFragment adds or
 * reuses the map view fragment under a fixed tag. Once that fragment's map is ready, onMapReady
 * wraps it in a MapFragment and hides the placeholder image. Until then every camera, pin and
 * marker call does nothing, because each one reaches the map through the nullable mapFragment.
 * Actions are selected through the fragment's contour action layer, and bounds through fitCamera.
 * Marker coordinates are stored on MapFragment, and the markers are drawn only once its style is
 * ready.
 */
package app.map2

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.activity.Action
import app.activity.ActionTimeRange
import app.data.convert.MapImageHost
import app.edit.EditActivityState
import app.export.SwitchLambda
import app.hillshade.MapStateListener
import app.location.ModeStats
import app.map.MapFragment as MapViewFragment
import app.map.SlopeLayer
import app.ui.base.BaseFragment
import app.ui.base.getMeasuredSize
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Instant
import terrain.DemService

class MapController(
    host: SlopeLayer,
    val container: FrameLayout,
    val mapOptions: MapImageHost?,
    listener: MapStateListener,
    private val demService: DemService,
    val padding: Rect,
    private val showLogo: Boolean,
    private val skipUiSetup: Boolean,
    private val useTextureView: Boolean
) {
    private val host: BaseFragment
    private val handler: Handler
    private val mapListener: BaseFragment
    var mapFragment: MapFragment? = null
    /**
     * Passes force and animated as true, so this call moves the camera even while the fragment's
     * boundsLocked is set. The container's measured size is used as the parent size.
     */
    fun fitBounds(
        center: LocationCoordinate2D?,
        bounds: List<LocationCoordinate2D>,
        bearing: Double
    ) {
        mapFragment?.fitCamera(
            center,
            bounds,
            bearing,
            container.getMeasuredSize(),
            padding,
            true,
            true
        )
    }

    /**
     * Set once a map fragment has been requested, so later ensureMapFragment calls return early.
     * Nothing shown here clears it.
     */
    var fragmentRequested = false

    /** The map view fragment's map is ready: the controller draws on it from now on, and the placeholder image goes. */
    internal fun onMapReady(fragment: MapViewFragment, map: com.mapbox.maps.MapboxMap) {
        // The listener given to the constructor must be a BaseFragment and also a
        // MapStateListener, because it is cast to each type.
        mapFragment = MapFragment(fragment.mapView, map, mapListener as MapStateListener, demService, skipUiSetup)
        mapOptions?.image?.visibility = android.view.View.GONE
    }

    fun moveCamera(actionId: Long?, animate: Boolean = true, fitBounds: Boolean = true, force: Boolean = false) {
        // With no action, the current action's layers are cleared and the camera is left where it
        // is.
        if (actionId == null) {
            mapFragment?.locationManager?.removeCurrentActionLayers()
        } else {
            mapFragment?.locationManager?.selectAction(actionId, animate, fitBounds, true, force)
        }
    }

    var pendingCameraId: Long? = null

    /**
     * The timeline editor's playhead moved to [requestedTime]: the item of the state's timeline
     * under it is drawn as the current action, without moving the camera; none clears it.
     */
    fun showTime(state: EditActivityState, requestedTime: Instant?) {
        // The items' bounds are epoch seconds (Action and ActionTimeRange return them as startMillis).
        val seconds = requestedTime?.epochSecond ?: return moveCamera(null)
        val items = state.timelineData()
        // Each item covers a half-open range. With start 900 and end 1000, second 999 matches and
        // second 1000 does not. If there is no timeline or no match, the action is cleared.
        val item = items?.find { seconds >= it.startMillis && seconds < it.endMillis }
        moveCamera(when (item) { is Action -> item.actionId; is ActionTimeRange -> item.actionId; else -> null }, animate = true, fitBounds = false)
    }


    fun updateLocation(location: ModeStats) {
        // A hidden location removes the pin. A visible location with no coordinate leaves the pin
        // unchanged.
        if (location.isHidden) {
            mapFragment?.locationManager?.removePinView()
        } else {
            location.coordinate?.let {
                mapFragment?.locationManager?.run {
                    pinLocation = it
                    updatePinView()
                }
            }
        }
    }

    fun updateUserMarker(location: ModeStats?) {
        // Clearing the coordinate as well as the view means a later showUserMarker or style reload
        // does not bring the marker back.
        if (location == null || location.isHidden) {
            mapFragment?.run {
                userMarkerView?.let {
                    mapView.viewAnnotationManager.removeViewAnnotation(it)
                }
                userMarkerView = null
                userCoordinate = null
            }
        } else {
            location.coordinate?.let {
                mapFragment?.run {
                    userCoordinate = it
                    // Before the style is ready only the coordinate is kept, and onStyleLoaded
                    // draws the marker later.
                    if (styleReady) {
                        showUserMarker()
                    }
                }
            }
        }
    }

    fun updateHomeMarker(location: ModeStats?) {
        if (location == null || location.isHidden) {
            mapFragment?.run {
                homeMarkerView?.let {
                    mapView.viewAnnotationManager.removeViewAnnotation(it)
                }
                homeMarkerView = null
                homeCoordinate = null
            }
        } else {
            location.coordinate?.let {
                mapFragment?.run {
                    homeCoordinate = it
                    if (styleReady) {
                        showHomeMarker()
                    }
                }
            }
        }
    }

    fun ensureMapFragment(preferTextureView: Boolean) {
        // childFragmentManager can be used only while the host is attached, so nothing happens
        // before that.
        if (!host.isAdded) return
        if (fragmentRequested) return
        val existing = host.childFragmentManager.findFragmentByTag("tag_map_fragment")
        // A map fragment kept under the tag, for example after the host is recreated, is reused
        // instead of adding a second one.
        if (existing is MapViewFragment) {
            if (mapFragment == null) {
                val fragment = existing
                fragmentRequested = true
                val callback = SwitchLambda(26, this, fragment)
                // Run the callback now if the map is ready, otherwise once it is
                val map = fragment.mapboxMap
                if (map != null) {
                    callback.invoke(map)
                    return
                }
                // The callback is set before the map is ready, so the map view fragment runs it
                // once the map arrives.
                fragment.onMapReady = callback
            }
            return
        }
        host.childFragmentManager.beginTransaction().apply {
            val fragment = MapViewFragment()
            val args = Bundle()
            args.putBoolean("arg_use_texture_view", true)
            args.putBoolean("arg_show_logo", showLogo)
            fragment.arguments = args
            fragmentRequested = true
            val callback = SwitchLambda(26, this@MapController, fragment)
            val map = fragment.mapboxMap
            if (map != null) {
                callback.invoke(map)
            } else {
                // The callback is attached before add and commit, because the commit runs
                // asynchronously and the map can only become ready after that.
                fragment.onMapReady = callback
            }
            add(container.id, fragment, "tag_map_fragment")
            commit()
        }
    }

    init {
        this.host = host as BaseFragment
        handler = Handler(Looper.getMainLooper())
        mapListener = listener as BaseFragment
    }
}
