/*
 * One function object whose kind picks which of several handlers runs. Some kinds are callbacks
 * that take an event value and queue work on the view model. Kinds 7, 8 and 11 are ResortState
 * reducers that return a copy, and kind 6 reads state for an effect. Kinds call each other: 2
 * queues 11, 4 queues 6 or 7, 9 queues 6, and the default kind routes errors to 10. Each kind
 * casts its argument to a fixed type, so passing the wrong type throws ClassCastException.
 */
package app.resorts

import app.activity2.AccountState
import app.activity2.MapDeeplink
import app.activity2.ResortDeeplink
import app.activity2.UserStore2
import app.activity3.Resort
import app.altitude.StateUpdateLambda
import app.altitude.TrackPoint
import app.analytics.ViewForecastEvent
import app.maps.layers.StateUpdate
import app.mapsearch.SetStateReducer
import app.offline.OfflineMapsController
import app.onboarding.ProductMapUpdater
import app.recording.StateUpdater
import app.trips.TripsLoadedHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import logging.Logger3

// Callbacks and state reducers used by ResortViewModel; kind selects which one runs.
class HighlightsFragment(val viewModel: ResortViewModel, val kind: Int) :
    (Any?) -> Any? {

    /**
     * Needed because this instance is cast to generic function types that erasure cannot check. It
     * accepts Any?, so those casts succeed at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Only the reducer kinds return a new state. Every other kind returns Unit.
        return when (kind) {
            0 -> {
                val resort = arg as Resort
                // resortId is assigned first, so it is already set when loadResort runs.
                viewModel.resortId = resort.id
                viewModel.loadResort()
                Unit
            }
            1 -> {
                viewModel.setState(ProductMapUpdater(arg as Map<*, *>, 4))
                Unit
            }
            2 -> {
                // The argument is ignored here; the only effect is to queue reducer 11, which
                // refreshes hasCachedTrailMap.
                viewModel.setState(HighlightsFragment(viewModel, 11) as (ResortState) -> ResortState)
                Unit
            }
            3 -> {
                viewModel.setState(ProductMapUpdater(arg as Map<*, *>, 5))
                Unit
            }
            4 -> {
                // A ResortDeeplink triggers effect 6, while AccountState or MapDeeplink triggers
                // reducer 7. Any other value is ignored.
                if (arg is ResortDeeplink) {
                    viewModel.sendEffect(HighlightsFragment(viewModel, 6) as (ResortState) -> Unit)
                } else if (arg is AccountState || arg is MapDeeplink) {
                    viewModel.setState(HighlightsFragment(viewModel, 7) as (ResortState) -> ResortState)
                }
                Unit
            }
            5 -> {
                // The cast is nullable, so a null argument passes through to StateUpdater without
                // throwing.
                val enabled = arg as Boolean?
                viewModel.setState(StateUpdater(3, enabled))
                Unit
            }
            6 -> {
                val state = arg as ResortState
                val resort = state.resort
                // Nothing happens while no resort is in state. Map availability and download
                // status are read when the effect runs, not when it is queued.
                if (resort != null) {
                    val offlineMaps = viewModel.offlineMapsManager
                    val hasPaperMaps = offlineMaps.hasPaperMaps(resort)
                    val status = offlineMaps.currentStatus()
                    viewModel.setState(ResortMapsUpdate(status, viewModel, resort, hasPaperMaps, 0))
                }
                Unit
            }
            7 -> {
                val state = arg as ResortState
                val userStore = viewModel.userStore as UserStore2
                val userId = userStore.userId
                val initials = userStore.initials
                // The user store may return null, but these state fields are non-null, so null
                // becomes an empty string.
                state.copy(
                    userId = userId ?: "",
                    userInitials = initials ?: "",
                    userAvatarUrl = userStore.getPhotoUrl()
                )
            }
            8 -> {
                val state = arg as ResortState
                state.copy(
                    isBookmarked = (viewModel.userStore as UserStore2).bookmarkedResortIds.contains(viewModel.resortId)
                )
            }
            9 -> {
                val resort = arg as Resort
                viewModel.setState(StateUpdateLambda(resort, 1))
                // Effect 6 only acts when state.resort is non-null, so the resort update is
                // requested first.
                viewModel.sendEffect(HighlightsFragment(viewModel, 6) as (ResortState) -> Unit)
                Unit
            }
            10 -> {
                val error = arg as Throwable
                // Trip load failures are only logged, at debug level, and the state is left
                // unchanged.
                Logger3.logger.debug(
                    error,
                    "Failed to load trips to check for in-progress trips at resort: " + viewModel.resortId
                )
                Unit
            }
            11 -> {
                val state = arg as ResortState
                state.copy(
                    hasCachedTrailMap = (viewModel.trailMapStore as OfflineMapsController)
                        .hasCachedTrailMap(viewModel.resortId)
                )
            }
            12 -> {
                viewModel.setState(SetStateReducer(arg as List<*>, 21))
                Unit
            }
            13 -> {
                val error = arg as Throwable
                // Collective load failures are logged at warn level and the state is left
                // unchanged.
                Logger3.logger.warn(error, "Failed to load collectives for resort: " + viewModel.resortId)
                Unit
            }
            14 -> {
                val state = arg as ResortState
                // The analytics event is tracked and the update queued only while
                // hasViewedForecast is false.
                if (!state.hasViewedForecast) {
                    viewModel.analytics.track(ViewForecastEvent())
                    viewModel.setState(ResortStateUpdate(0))
                }
                Unit
            }
            15 -> {
                viewModel.setState(StateUpdate(arg as TrackPoint?, 1))
                Unit
            }
            else -> {
                // Any kind not listed above, such as 16, ends up here. loadTrips runs on the IO
                // dispatcher, and success goes to TripsLoadedHandler with these items. Errors go
                // to kind 10, and the subscription is handed to addDisposable.
                val items = arg as List<*>
                val single = rxSingle(Dispatchers.IO) { viewModel.loadTrips() }
                val onLoaded = TripsLoadedHandler(26, items, viewModel)
                val onError = HighlightsFragment(viewModel, 10)
                val observer = single.subscribe({ onLoaded(it) }, { onError(it) })
                viewModel.addDisposable(observer)
                Unit
            }
        }
    }
}
