package app.map3

import app.export.SwitchLambda
import app.location.LocationFix
import app.location.ResortManager
import app.logbook.timeline.ResultMapper
import app.observers.CallbackPair
import app.rx.RxBridge

// The rest of NavigationListener (issue8b, session 7), verbatim: the lines of another version's
// presenter that MapHostPresenter has no state for. The listener now resets the presenter's own
// state (NavigationListener.kt); these wait for the names they use: host.paused,
// MapHost.setMode/pendingEntryIds/resortManager/activeState, ColorName.selectionMode,
// MapLoadTask (a suspend body with no file), SwitchLambda kind 28, ResultMapper kind 24. (The
// entry the listener named ResortSortOption for the friends/logbook/overall-summary/past-trip
// screens is FocusPinsState: those screens show pins.)
private fun NavigationListener.onDestinationChangedParked(targetId: Int, entryId: String) {
          val coordinateState = host.mapContext
          val activeState = coordinateState.activeState
          val handler = host.mainHandler
          host.paused = targetId == 2131363137
          if (host.paused) {
            coordinateState.setMode(ColorName.selectionMode)
          }
          host.pendingRedraw = false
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
          // Published last, after the new state and map setup are in place.
          activeState.set(host.resortFilter)
}
