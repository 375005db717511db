/*
 * Forwards location and mode changes from one map screen to a MapHostPresenter. updateSelection
 * records each fix and, when pendingFocus is set, recentres on it once. onEnter turns the map to a
 * target bearing and uses transitionCounter as a generation, so only the latest animation clears
 * layoutPending. setPeekVisible switches the layer set; disabling also clears the resort focus and
 * returns the camera to the last known location.
 */
package app.map3

// The rest of SelectionState (issue8b, session 7), verbatim: updateSelection, onEnter,
// setPeekVisible and setFocusResort use another version's presenter state (lastLocation,
// setUserLocation, pendingFocus, transitionCounter/layoutPending, selectionEnabled,
// pendingSelection, ScreenPresets.selectionLayers/defaultLayers/selectionFocus, controlsBinding,
// selectedResort, loadRenriVia/showRenriVia, focusedResortId, MapHost.removeCameraState).

import android.widget.ImageView
import com.zalmetix.slopes.db.Resort
import app.records.RecordingState
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.abs
import kotlinx.coroutines.rx3.rxSingle

internal class SelectionStateParked(private val host: MapHostPresenter) {
    fun updateSelection(d: LocationCoordinate2D, status: RecordingState) {
        if (!isActive()) return
        host.lastLocation = d
        host.mapController.setUserLocation(d, status)
        // pendingFocus is cleared before the move, so only the first fix after it is set moves the
        // camera.
        if (host.pendingFocus) {
            host.pendingFocus = false
            host.moveCamera(CameraPosition(d, 13.1))
        }
    }

    override fun onEnter() {
        if (!isActive()) return
        fun MapHostPresenter.setSelected() {
            // Example: two calls take generations 4 and 5; when the first animation ends,
            // transitionCounter is already 5, so layoutPending stays true until the second
            // animation finishes.
            val generation = ++transitionCounter
            layoutPending = true
            val bearing = this@SelectionState.targetBearing()
            // Bearings already within 2 degrees of the target snap back to north
            val actual = if (abs(MapHostPresenter.bearingDelta(mapboxMap.cameraState.bearing, bearing)) <= 2.0) 0.0
            else bearing
            animateBearing(actual) { if (generation == transitionCounter) layoutPending = false }
        }
        host.setSelected()
    }

    fun setPeekVisible(z: Boolean) {
        if (!isActive()) return
        fun MapHostPresenter.setFocusEnabled(z: Boolean) {
            // pendingSelection is cleared even when z already matches selectionEnabled and the
            // function returns early; its old value decides whether enabling shows the loading
            // view.
            val wasPending = pendingSelection
            pendingSelection = false
            if (selectionEnabled == z) return
            selectionEnabled = z
            mapSpec = mapSpec?.copy(layers = if (z) ScreenPresets.selectionLayers else ScreenPresets.defaultLayers)
            if (z && wasPending) {
                // terrainHintShown lets the loading view appear at most once, and visibilityCheck
                // runs 2000 ms later.
                if (!terrainHintShown) {
                    terrainHintShown = true
                    (controlsBinding.loadingView as ImageView).alpha = 1f
                    mainHandler.postDelayed(visibilityCheck, 2000)
                }
            } else cancelScheduledUpdate()
            updateLayers()
            // Disabling drops the selected resort, bearing and focused id, removes the camera
            // state saved under selectionFocus, and recentres only if a location has been
            // recorded.
            if (!z) {
                selectedResort = null
                pendingBearing = null
                focusedResortId = null
                mapContext.removeCameraState(ScreenPresets.selectionFocus)
                lastLocation?.let { moveCamera(CameraPosition(it, 13.1)) }
            }
        }
        host.setFocusEnabled(z)
    }

    override fun setFocusResort(k: Resort?) {
        if (!isActive() || k == null) return
        // Returns for any resort with the selected id, whether or not it brings new features.
        if (host.selectedResort?.id == k.id) return
        host.selectedResort = k
        host.pendingFocusTarget = null
        host.disposables.add(
            rxSingle { host.loadRenriVia(k) }
                .subscribe { map -> if (isActive() && host.selectedResort == k) host.showRenriVia(map) }
        )
    }
}
