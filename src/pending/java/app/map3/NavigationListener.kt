package app.map3

import android.os.Bundle
import app.export.SwitchLambda
import androidx.navigation.NavController.OnDestinationChangedListener as DestinationChangedListener
import androidx.navigation.NavController as NavigationController
import androidx.navigation.NavDestination as Destination
import androidx.navigation.NavGraph as NavGraphDestination
import androidx.navigation.fragment.DialogFragmentNavigator.Destination as DialogDestination
import app.location.LocationFix
import app.location.ResortManager
import app.logbook.timeline.ResultMapper
import app.observers.CallbackPair
import app.rx.RxBridge
import com.mapbox.geojson.Feature
import com.mapbox.geojson.MultiLineString

class NavigationListener(val host: MapHostPresenter) : DestinationChangedListener {
      override fun onDestinationChanged(controller: NavigationController, destination: Destination, arguments: Bundle?) {
        val mapbox = host.container
        val mapView = host.mapView
        val load = host.loadRunnable
        val redraw = host.navigator
        val handler = host.mainHandler
        val coordinateState = host.mapContext
        val activeState = coordinateState.activeState
        val pendingResumeDestination = host.hasOverlay
        // The overlay is cleared only when the new destination is the one pendingZoomLevel names.
        if (pendingResumeDestination) {
          val pendingZoomLevel = host.pendingZoomLevel
          val destinationId = destination.id
          if (pendingZoomLevel != null && pendingZoomLevel == destinationId) {
            handler.removeCallbacks(host.reloadRunnable)
            host.hasOverlay = false
            host.pendingZoomLevel = null
            host.scheduleRedraw()
          }
        }
        // A dialog sits on top of the back stack, so the map follows the first non-graph entry
        // beneath it.
        val top = if (destination is DialogDestination) {
          val reversed = redraw.currentBackStack.value.reversed()
          val iterator = reversed.iterator()
          // Skip the dialog's own entry.
          if (iterator.hasNext()) {
            iterator.next()
          }
          iterator.asSequence().firstOrNull { it -> it.destination !is NavGraphDestination }
        } else {
          redraw.currentBackStack.value.lastOrNull()
        }
        // No usable entry: all current map state is kept.
        val entry = top ?: return
        val entryId = entry.id
        val current = host.resortFilter
        // The same back stack entry arriving again resets nothing.
        if (current != null && (current.entryId == entryId)) {
          return
        }
        val targetId = entry.destination.id
        if (current != null) {
          current.active = false
        }
        host.resortFilter = null
        activeState.set(null)
        host.lastSelection = null
        val filter = ColorName.map[targetId]
        host.friendsFilter = filter
        val map = host.mapController
        // Destinations without a ColorName entry keep taps on.
        map.takesTaps = filter?.takesTaps ?: true
        val requestId = host.cameraRequestId
        // Bumping the request id makes the frame listener drop any camera still pending from the
        // old destination.
        host.cameraRequestId = requestId + 1
        map.refresh()
        host.pendingCenter = null
        host.focusId = null
        host.focusTarget = null
        host.focusCamera = null
        host.recentering = false
        handler.removeCallbacks(host.layoutRunnable)
        host.lastCenter = null
        host.lastLatitude = null
        host.lastLongitude = null
        host.lastCameraTarget = null
        host.cameraReady = false
        host.trackDirty = false
        host.pendingTarget = null
        host.pendingFocus = null
        host.styleApplied = false
        host.routeState = null
        host.routeSegments = null
        host.updateScheduled = false
        host.customPadding = null
        host.pendingPadding = null
        val recordedTrack = host.recordedTrack
        if (recordedTrack != null) {
          host.animating = true
        }
        host.emptyFeatureSet = ActivityListenerFactory()
        host.carpetLayer = null
        host.liftStatus = null
        host.liveStatus = null
        host.friends = emptyList()
        host.trackPoints = emptyList()
        host.recordedTrack = null
        host.sheetState = null
        host.resortLifts = emptyList()
        map.clearAll()
        if (map.loaded) {
          map.userSource?.release()
          map.trackSource?.release()
        }
        map.userAvatarFeature = null
        map.userAvatarLayer = null
        // An empty MultiLineString feature clears the track without leaving it null.
        map.trackFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList()))
        if (map.loaded) {
          map.updateTrackLayer()
        }
        map.trackShape = null
        if (map.loaded) {
          map.refreshFriendAvatars()
        }
        map.friendSubject = null
        map.clearFriendsInternal()
        map.highlights = emptyList()
        if (map.loaded) {
          map.refreshFriendAvatars()
        }
        map.selectFriend(null)
        // Keys are copied first, so removals inside the loop do not disturb the iteration.
        for (key in map.friendLocations.keys.toList()) {
          map.removeFriend(key)
        }
        map.routeFeature = Feature.fromGeometry(MultiLineString.fromLngLats(emptyList()))
        if (map.loaded) {
          map.refreshUserAvatar()
        }
        host.annotationController.stop()
        val activityPresentation = host.activityController
        activityPresentation.items = emptyList()
        activityPresentation.applyFilter(emptyList())
        val mapbox2 = host.mapTouchController
        mapbox2.mode = emptySet()
        mapbox2.enabled = false
        mapbox2.refresh()
        if (map.takesTapsPending) {
          map.takesTapsPending = false
          if (map.loaded) {
            map.toggleTaps()
          }
        }
        val mapbox3 = host.userContentController
        mapbox3.cropRegion = null
        mapbox3.fraction = 0.0
        mapbox3.endFraction = 1.0
        mapbox3.refresh()
        // Without a filter the map view is hidden and detached; otherwise it is re-attached.
        if (filter == null) {
          host.setMapVisible(false)

          if (mapView.parent != null) {
            mapbox.removeView(mapView)
          }
        } else {
          host.setMapVisible(true)
          if (mapView.parent == null) {
            mapbox.addView(mapView)
          }
          // The destination id picks the state class; unlisted ids get MapHostState.
          host.resortFilter = when (targetId) {
            2131363137 -> SelectionState(this.host, entryId)
            2131363424, 2131363513 -> MapEntry(this.host, entryId)
            2131363202 -> PassiveMapState(this.host, entryId)
            2131362491 -> FocusCoordinateState(this.host, entryId)
            2131362456, 2131362721, 2131362997, 2131363042 -> ResortSortOption(this.host, entryId)
            else -> MapHostState(this.host, entryId)
          }
          host.paused = targetId == 2131363137
          if (host.paused) {
            coordinateState.setMode(ColorName.selectionMode)
          }
          host.applyMapInsets()
          host.updateLayers()
          host.pendingRedraw = false
          handler.removeCallbacks(load)
          // Removing first keeps a single load queued, 3 s after this change.
          handler.postDelayed(load, 3000L)
          // An entry id in pendingEntryIds is consumed once; that entry skips the location focus
          // and load below.
          if (coordinateState.pendingEntryIds.remove(entryId)) {
            host.updateScheduled = true
          } else {
            val findLatestLocation = (coordinateState.resortManager as ResortManager).findLatestLocation()
            if (findLatestLocation != null) {
              val coord = (findLatestLocation as LocationFix).coordinate()
              val focus = host.resortFilter
              if (focus is FocusCoordinateState) {
                focus.focusOn(coord)
              } else if (focus is SelectionState) {
                host.paused = false
                host.showFocus(CameraPosition(coord, 13.1, 0.0, 12))
              }
            }
            val resort = host.resortFilter
            val single = RxBridge.singleOf(MapLoadTask(host, null, 1))
            val onSuccess = CallbackDispatcher(1, SwitchLambda(28, host, resort))
            val onError = CallbackDispatcher(2, ResultMapper(24))
            val observer = CallbackPair(1, onSuccess, onError)
            single.subscribe(observer)
            // Kept in disposables so the subscription can be disposed along with the host.
            host.disposables.add(observer)
          }
          if (host.currentStyle == null) {
            host.updateMapStyle()
          }
          // Published last, after the new state and map setup are in place.
          activeState.set(host.resortFilter)
        }
      }

}
