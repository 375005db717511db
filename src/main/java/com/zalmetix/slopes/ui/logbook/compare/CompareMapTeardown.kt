package com.zalmetix.slopes.ui.logbook.compare

import android.view.View
import app.hillshade.HillshadeSource
import app.map2.MapController
import app.map2.MapFragment
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.gestures.gestures
import kotlinx.coroutines.Job

/*
 * A map page's live map under the names its teardown (onDestroyView) uses: the camera animations,
 * the two marker views, the camera, style and contour state, and the gestures.
 */
internal val MapController.renderer: MapFragment? get() = mapFragment

internal val MapFragment.routeAnimator: CameraAnimationsPlugin get() = mapView.camera

internal fun CameraAnimationsPlugin.cancel() = cancelAllAnimators()

internal var MapFragment.isAnimating: Boolean
    get() = animateCameraPitch
    set(value) { animateCameraPitch = value }

internal var MapFragment.startMarker: View?
    get() = userMarkerView
    set(value) { userMarkerView = value }

internal var MapFragment.endMarker: View?
    get() = homeMarkerView
    set(value) { homeMarkerView = value }

/** A fitted camera stays put until reset. */
internal var MapFragment.cameraInitialized: Boolean
    get() = boundsLocked
    set(value) { boundsLocked = value }

internal var MapFragment.hillshadeLoader: HillshadeSource?
    get() = slopeContourSource
    set(value) { slopeContourSource = value }

/** The contour tiles still loading. */
internal val HillshadeSource.tiles: MutableMap<*, Job> get() = pendingJobs

internal fun MapFragment.setInteractive(interactive: Boolean) {
    mapView.gestures.apply {
        scrollEnabled = interactive
        rotateEnabled = interactive
        pinchToZoomEnabled = interactive
        doubleTapToZoomInEnabled = interactive
    }
}
