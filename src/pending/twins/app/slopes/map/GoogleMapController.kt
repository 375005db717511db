/*
 * Applies a new focus and set of visible layer pins to the map host. It records and submits the
 * pins, loads their feature layout on a dispatcher, then moves the camera. The camera uses a fit
 * over the focus points, else the fallback, else the latest tracked location, else a pending-focus
 * flag.
 */
package app.slopes.map

import android.content.res.AssetManager
import app.altitude.LocationSample
import app.altitude.ResortTracker
import app.slopes.camera.CameraFits
import app.util2.GeoUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import io.reactivex.rxjava3.kotlin.subscribeBy

class GoogleMapController(
    val map: MapHostController
) : CameraFollowMode(
    owner = map,
) {
    fun focusOn(focus: FocusId, pins: List<MapState2.Layer.Id>, focusPoints: List<Keypoint>, fallback: CameraFit?) {
        // Nothing changes when there is no saved map state or this mode is inactive.
        val savedMapState = map.mapState ?: return
        if (!isActive) return
        // Nothing to do when the pins are unchanged and the current focus is already this one or the fallback.
        if (map.featureVisibility == pins && map.focusId in setOf(focus, savedMapState.fallbackFocus)) return

        // Kept so a failed load can restore the earlier pins; onError restores them only if no
        // newer call replaced these pins.
        val previousVisibility = map.featureVisibility
        map.featureVisibility = pins
        map.locationOverlay.submit(pins)
        val assets: AssetManager = map.container.context.assets
        GeoUtils.createDispatcher {
            map.loadFeatureLayout(assets, pins)
        }.subscribeBy(
            onError = { if (map.featureVisibility == pins) map.featureVisibility = previousVisibility },
            onSuccess = { map.applyFeatureLayout(pins, it) },
        ).apply { map.disposables.add(this) }

        // Empty pins discard the points fit even when focusPoints is non-empty, so the fallback is
        // used.
        val cameraSpec = CameraFits.forPoints(focusPoints).takeIf { pins.isNotEmpty() } ?: fallback
        val position: LocationCoordinate2D? = (map.mapHostContext.locationTracker as ResortTracker)
            .getLatestLocation()
            ?.let { (it as LocationSample).toCoordinate() }
        if (cameraSpec != null) {
            map.focusOn(focus, cameraSpec)
        } else if (position != null) {
            map.focusOn(savedMapState.fallbackFocus, CameraAt(position, 2.0, 0.0))
        } else {
            // With neither a camera spec nor a location, focus is flagged pending and handed to
            // consumePendingFocus.
            map.focusPending = true
            map.consumePendingFocus()
        }
    }
}
