/*
 * Rebuilds the map overlay state each time navigation moves to a new destination. The whole reset
 * acts on one MapController and its layers: the outgoing mode is dropped, route, search, pin,
 * selection, filter and marker state is cleared, and the list adapter is emptied. The destination
 * id is then looked up in MapDefaults.CONFIGS. With no config the overlay is hidden and detached.
 * With a config, a mode class is chosen by id, the camera may move to the last known location, a
 * ModeLoader result is subscribed, and only then is the new mode published to activeMode.
 */
package app.deeplink

import adapters.ConsumerBridge
import android.os.Bundle
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiLineString
import device.DeviceLocation
import device.DeviceLocationSource
import app.slopes.map.CameraTarget
import mapui.CenterMode
import mapui.DefaultMode
import mapui.LocateMode
import mapui.MapConfig
import mapui.MapController
import mapui.MapDefaults
import mapui.MapFilters
import mapui.ModeLoader
import mapui.PlaceMode
import mapui.RouteMode
import navigation.Destination
import navigation.DestinationListener
import navigation.NavigationController
import observers.ConsumerObserver
import results.ResultHandler
import rxbridge.RxBuilders
import app.logbook.timeline2.LogErrorCallback

// Resets the map overlay for the destination (mode 1, the map host's listener; mode 0 is parked in DestinationChangedListener.2.kt).
class DestinationChangedListener(
    val target: Any,
    val mode: Int
) : DestinationListener {
    override fun onDestinationChanged(controller: NavigationController, destination: Destination, arguments: Bundle?) {
        // There is only an else branch, so every mode value runs this same body.
        when (mode) {
            else -> {
                // target must be a MapController, or the cast throws.
                val map = target as MapController
                val sourceView = map.container
                val sourceContainer = map.overlay
                val startAction = destination.info
                val alwaysVisible = map.hideControls
                val uiHandler = map.handler
                val locationComponent = map.state
                val styleManager = locationComponent.activeMode
                // The outgoing mode is flagged inactive before its reference is dropped.
                map.mode?.active = false
                map.mode = null
                // activeMode stays null from here until the final step, and stays null for
                // destinations without a config.
                styleManager.setValue(null)
                map.pendingFeature = null

                if (map.awaitingDestination) {
                    val awaitedId = map.awaitedDestinationId
                    // The wait ends only when the awaited id matches this destination; a null id
                    // or another destination leaves the timeout posted.
                    if (awaitedId != null && awaitedId == startAction.id) {
                        uiHandler.removeCallbacks(map.awaitTimeout)
                        map.awaitingDestination = false
                        map.awaitedDestinationId = null
                        map.onAwaitFinished()
                    }
                }

                // A missing id yields null, which hides the overlay below; a value of another type
                // would make the cast throw.
                val standardParams = MapDefaults.CONFIGS[startAction.id] as MapConfig?
                map.config = standardParams
                val layers = map.layers
                // Any value captured before this change no longer equals generation.
                map.generation++
                map.selectedFeature = null
                map.selectedDetails = null
                map.routeStart = null
                map.routeEnd = null
                map.routeSummary = null
                map.routePath = null
                map.routeShown = false
                map.routeRequested = false
                map.routeError = null
                map.searchText = null
                map.searching = false
                map.pinnedPoint = null
                map.pinnedTitle = null
                map.pinShown = false
                map.pendingCamera = null
                map.pendingBounds = null
                // This must run before activeTrack is nulled below, or trackReset would never be
                // set.
                if (map.activeTrack != null) {
                    map.trackReset = true
                }
                map.filters = MapFilters()
                map.selectedResort = null
                map.selectedRun = null
                map.selectedLift = null
                map.nearbyRuns = emptyList()
                map.nearbyLifts = emptyList()
                map.activeTrack = null
                map.focusedItem = null
                map.visibleMarkers = emptyList()

                // Fields are reset whether or not the layers are loaded; only clearing sources and
                // rendering wait for isLoaded.
                layers.clearSelection()
                if (layers.isLoaded) {
                    layers.primarySource?.clear()
                    layers.secondarySource?.clear()
                }
                layers.routeOrigin = null
                layers.routeDestination = null
                // The route is replaced with an empty MultiLineString feature rather than null.
                layers.routeFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList()))
                if (layers.isLoaded) {
                    layers.renderRoute()
                }
                layers.highlightedItem = null
                if (layers.isLoaded) {
                    layers.renderHighlights()
                }
                layers.highlights = emptyList()
                if (layers.isLoaded) {
                    layers.renderHighlights()
                }
                layers.showSelection(null)
                // Iterates over a copy of the keys, so the loop stays valid if removeMarkerLayer
                // edits markerLayers.
                for (key in layers.markerLayers.keys.toList()) {
                    layers.removeMarkerLayer(key)
                }
                layers.trackFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList()))
                if (layers.isLoaded) {
                    layers.renderTrack()
                }
                map.annotations.clear()
                val listAdapter = map.listAdapter
                listAdapter.items = emptyList()
                listAdapter.submit(emptyList())

                if (standardParams == null) {
                    map.setOverlayVisible(false)
                    // The overlay is removed only if it is attached, and added below only if it
                    // has no parent, since Android throws when adding a view that already has one.
                    if (sourceContainer.parent != null) {
                        sourceView.removeView(sourceContainer)
                    }
                } else {
                    map.setOverlayVisible(true)
                    if (sourceContainer.parent == null) {
                        sourceView.addView(sourceContainer)
                    }

                    val classParams = when (startAction.id) {
                        // Ids not listed here fall through to DefaultMode.
                        2131362411, 2131362660, 2131362917, 2131362961 -> PlaceMode(map)
                        2131363071 -> LocateMode(map)
                        2131363095 -> CenterMode(map)
                        2131363351, 2131363437 -> RouteMode(map)
                        else -> DefaultMode(map)
                    }
                    map.mode = classParams
                    // Only the LocateMode id turns on following and sets tracking.
                    val followUser = startAction.id == 2131363071
                    map.followingUser = followUser
                    if (followUser) locationComponent.setTracking(MapDefaults.TRACKING)
                    map.applyMode()
                    map.refreshControls()
                    map.controlsHidden = false
                    // Cancelling first means repeated changes restart the 3000 ms hide timer
                    // instead of stacking callbacks.
                    uiHandler.removeCallbacks(alwaysVisible)
                    uiHandler.postDelayed(alwaysVisible, 3000)

                    val lastLocation = (locationComponent.locationSource as DeviceLocationSource).lastKnown()
                    // With no last known location the camera is left alone.
                    if (lastLocation != null) {
                        val coordinate = (lastLocation as DeviceLocation).coordinate()
                        val currentMode = map.mode
                        if (currentMode is CenterMode) {
                            currentMode.centerOn(coordinate)
                        } else if (currentMode is LocateMode) {
                            // For LocateMode with a known location, following is switched back off
                            // and the camera moves to the coordinate with the fixed values 13.1
                            // and 0.0.
                            map.followingUser = false
                            map.moveCamera(CameraTarget(coordinate, 13.1, 0.0))
                        }
                    }

                    // Captures the mode as it is now, so ResultHandler receives it alongside map.
                    val u = map.mode
                    val single = RxBuilders.fromSuspend(ModeLoader(map, null, 1))
                    val resultHandler = ResultHandler(7, map, u)
                    val onSuccess = ConsumerBridge(resultHandler, 25)
                    val errorCallback = LogErrorCallback(24)
                    val onError = ConsumerBridge(errorCallback, 26)
                    val observer = ConsumerObserver(1, onSuccess, onError)
                    // Success goes to ResultHandler through bridge 25 and errors go to
                    // LogErrorCallback through bridge 26.
                    single.subscribe(observer)
                    // The observer is kept in map.disposables with the map's other subscriptions.
                    map.disposables.add(observer)
                    if (map.session == null) {
                        // A session is started only when none exists, so repeated destination
                        // changes reuse it.
                        map.startSession()
                    }
                    // Runs last, so activeMode only sees the new mode once it is applied and its
                    // loader is subscribed.
                    styleManager.setValue(map.mode)
                }
            }
        }
    }
}
