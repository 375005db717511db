/*
 * Extends the map commands with location-driven behaviour: aligning the camera bearing, switching
 * between track and default layer presets, and following location fixes. Every entry point returns
 * early while the follower is inactive. Host fields such as followUser, refreshPending and
 * locationTracking act as flags shared with the host and are read and cleared here.
 */
package app.slopes.map

import android.widget.ImageView
import app.activity3.Resort
import app.activity3.ResortCallback
import app.model.RecordingState
import app.rx.GeoUtils
import app.rxfunctions.RxDefaults
import app.rxobservers.CallbackObserver
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.abs

class MapLocationCallbacks(private val host: MapHostController) : MapHostCommands(host) {
    override fun alignBearing() {
        if (!isActive) return
        val version = ++host.focusSequence
        host.focusRequested = true
        val target = zoom
        // The rotation is reduced to a gap in [-180, 180). Target 10 with bearing 350 gives -340,
        // then (-340+540)%360-180 = 20, which is too far, so the camera turns to 10. Target 90
        // with bearing 89 gives 1, which is within 2, so it turns to 0.
        val rotation = target - host.mapboxMap.cameraState.bearing
        // Already facing the target (within 2 degrees): turn back to north instead.
        val bearing = if (abs((rotation % 360 + 540) % 360 - 180) <= 2.0) 0.0 else target
        host.rotateToBearing(bearing, BearingDone(version, host, 1))
    }

    /**
     * Repeats the parent's session load with its own arguments instead of calling super; the same
     * id check prevents reloading the resort already loaded.
     */
    override fun onSessionChanged(resort: Resort?) {
        if (!isActive || resort == null) return
        if (host.mapLayers?.id == resort.id) return
        host.mapLayers = resort
        host.userLocation = null
        val single = GeoUtils.toSingle(SessionLoader(host, resort, null, 0))
        val callback = ResortCallback(6, this, host, resort)
        val consumer = ActivityDatabase(callback, 2)
        val observer = CallbackObserver(1, consumer, RxDefaults.errorConsumer)
        single.subscribe(observer)
        host.disposables.add(observer)
    }

    fun setTrackingEnabled(enabled: Boolean) {
        if (!isActive) return
        // followUser is cleared on every active call, even when the tracking flag is unchanged,
        // but its earlier value still decides whether a refresh is scheduled.
        val wasFollowing = host.followUser
        host.followUser = false
        if (host.trackLoaded != enabled) {
            host.trackLoaded = enabled
            // A null mapState stays null; otherwise only its layers are swapped for the matching
            // preset.
            host.mapState = host.mapState?.let {
                it.copy(layers = if (enabled) MapLayerPresets.trackLayers else MapLayerPresets.defaultLayers)
            }
            if (enabled && wasFollowing) {
                // refreshPending stops a repeated enable from posting refreshTask twice; the task
                // runs on mainHandler after 2000 ms.
                if (!host.refreshPending) {
                    host.refreshPending = true
                    (host.styleApplier.container as ImageView).alpha = 1.0f
                    host.mainHandler.postDelayed(host.refreshTask, 2000L)
                }
            } else {
                host.cancelRefresh()
            }
            host.updateMapLayers()
            // Turning tracking off drops the session, zoom, bearing and the idle focus's saved
            // camera. With mapLayers null, the next onSessionChanged reloads even the same resort.
            if (!enabled) {
                host.mapLayers = null
                host.pendingZoomLevel = null
                host.lastBearing = null
                host.mapHostContext.removeFocus(MapLayerPresets.idleFocusId)
                val location = host.lastCenter
                if (location != null) {
                    host.focusOnPoint(CameraAt(location, 13.1, 0.0))
                }
            }
        }
    }

    fun onLocationUpdate(location: LocationCoordinate2D?, status: RecordingState) {
        if (!isActive) return
        host.lastCenter = location
        host.mapController.setCurrentLocation(location, status)
        // lastCenter is overwritten even with null. locationTracking is one-shot, so only the
        // first non-null fix after it is set moves the camera.
        if (host.locationTracking && location != null) {
            host.locationTracking = false
            host.focusOnPoint(CameraAt(location, 13.1, 0.0))
        }
    }
}
