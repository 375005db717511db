package app.map3

import android.os.Bundle
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.DialogFragmentNavigator
import com.zalmetix.slopes.R

/**
 * The presenter's destination listener: each new back stack entry gets its map entry, its
 * ScreenPresets configuration (none hides the map) and a map cleared of the previous screen's state.
 */
class NavigationListener(val host: MapHostPresenter) : OnDestinationChangedListener {
      override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The activity whose screen changed shows the map: its screens' map calls come to this presenter.
        host.mapContext.overlay = host
        val mapbox = host.containerView
        val mapView = host.mapView
        val load = host.loadRunnable
        val handler = host.mainHandler
        val coordinateState = host.mapContext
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
        // beneath it: the controller's previous entry, read from its own back stack, which
        // already holds the dialog.
        val top = if (destination is DialogFragmentNavigator.Destination) {
          controller.previousBackStackEntry
        } else {
          // The controller's own entry: its currentBackStack flow is updated only after the
          // listeners ran, so it still ends with the previous screen here.
          controller.currentBackStackEntry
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
        host.selectedFeature = null
        val filter = ScreenPresets.presets[targetId] as MapSpec?
        host.mapConfiguration = filter
        val map = host.annotationController
        // Destinations without a ScreenPresets entry keep taps on.
        map.takesTaps = filter?.takesTaps ?: true
        val requestId = host.cameraRequestId
        // Bumping the request id makes the frame listener drop any camera still pending from the
        // old destination.
        host.cameraRequestId = requestId + 1
        host.pendingCenter = null
        host.focusId = null
        host.focusTarget = null
        host.focusCameraOptions = null
        host.followingUser = false
        handler.removeCallbacks(host.layoutRunnable)
        host.lastCenter = null
        host.lastLatitude = null
        host.lastLongitude = null
        host.pendingFocusTarget = null
        host.pendingOptions = null
        host.displayedTrack = null
        host.updateScheduled = false
        host.customPadding = null
        host.pendingInsets = null
        host.liftStatus = null
        host.trailStatus = null
        host.resortStatus = null
        host.recordingFriends = emptyList()
        host.recordingTrack = emptyList()
        host.friendActivities = emptyList()
        // The previous screen's track, markers, friends and menus go.
        map.clear()
        val activityPresentation = host.activityController
        activityPresentation.friendActivities = null
        activityPresentation.renderFriends()
        val mapbox2 = host.activitiesController
        mapbox2.enabled = false
        mapbox2.refresh()
        val mapbox3 = host.userContentController
        mapbox3.highlightIds = emptySet()
        mapbox3.raised = false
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
            R.id.recordFragment -> SelectionState(this.host, entryId)
            R.id.summaryFragment, R.id.timelineFragment -> MapEntry(this.host, entryId)
            R.id.routeCropFragment -> PassiveMapState(this.host, entryId)
            R.id.guideFragment -> FocusCoordinateState(this.host, entryId)
            R.id.friendsFragment, R.id.logbookFragment, R.id.overallSummaryFragment, R.id.progressIndicator -> FocusPinsState(this.host, entryId)
            else -> MapHostState(this.host, entryId)
          }
          host.applyMapInsets()
          host.updateLayers()
          handler.removeCallbacks(load)
          // Removing first keeps a single load queued, 3 s after this change.
          handler.postDelayed(load, 3000L)
          if (host.currentStyle == null) {
            host.updateMapStyle()
          }
        }
      }

}
