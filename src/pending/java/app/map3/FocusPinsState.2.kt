/*
 * Replaces the pins shown on the map and moves the camera to them. It first requires a map spec
 * and an active state, then skips work when the same pins are already focused. New pins go to the
 * timeline, and their features load asynchronously before being shown. The camera target is picked
 * from the pin bounds, the caller's fallback or the user's location.
 */
package app.map3

// The rest of FocusPinsState (issue8b, session 7), verbatim: focusPins uses another version's
// presenter state (pins, timeline, loadPinFeatures/showPinFeatures, trackDirty,
// MapHost.resortManager.currentLocation).

import app.geo.bounds
import kotlinx.coroutines.rx3.rxSingle

internal class FocusPinsStateParked(private val host: MapHostPresenter) {
    fun focusPins(focus: FocusId, pins: List<Any?>, focusPoints: List<Any?>, fallbackPosition: CameraFit?) {
        val spec = host.mapSpec ?: return
        val fallbackFocus = spec.fallbackFocus
        if (!isActive()) return
        // List equality, so an equal but new list with the same focus also returns early.
        if (host.pins == pins && host.focusId in setOf(focus, fallbackFocus)) return
        host.pins = pins
        host.timeline.setPins(pins)
        val assets = host.container.context.assets
        // Adding the subscription to the host's disposables ties its lifetime to the host, and
        // load failures are dropped by the empty error handler.
        host.disposables.add(
            rxSingle { host.loadPinFeatures(assets, pins) }
                .subscribe({ features -> host.showPinFeatures(pins, features) }, { })
        )
        // Bounds are used only when there is at least one pin; otherwise fallbackPosition, which
        // may be null, is used.
        val bbox = focusPoints.bounds()
            .takeIf { pins.isNotEmpty() }
            ?: fallbackPosition
        val userLocation = host.mapContext.resortManager.currentLocation()?.coordinate()
        // With neither bounds nor a location, the host is marked dirty and asked to update instead
        // of focusing.
        when {
            bbox != null -> host.focus(focus, bbox)
            userLocation != null -> host.focus(fallbackFocus, CameraPosition(userLocation, 2.0))
            else -> {
                host.trackDirty = true
                host.updateRunnable()
            }
        }
    }
}
