/*
 * Turns TimelineViewModel events into state changes. Case 1 derives permission flags from the
 * loaded activities, and case 3 loads heart-rate data for their combined date span. Case 3
 * collects a flow and maps each result through case 4 or case 5 into viewModel.cachedSummary,
 * while case 6 and the default case fill requestCache and cachedState. State shared across calls
 * sits in the view model, chiefly timelineFlow, the last span loaded.
 */
package app.logbook.timeline2

import D4.FunctionDispatcher
import X3.FriendLocationData
import app.trip.ui.StateReducer
import com.zalmetix.slopes.ui.logbook.summary.SummaryCoroutine
import app.util.InstantCursor
import app.model.DateRange
import app.model.HeartRateData
import app.deeplink.MainNavigator
import java.time.Instant
import app.event.StateUpdater
import app.activity2.TimelineData
import app.activity2.UserStore2
import app.activity3.Activity2
import app.activity3.KmlLambda
import app.activity3.MappingFunction
import app.stats.ErrorHandler
import t8.MapperFunction

// Callbacks of TimelineViewModel, picked by caseIndex.
class SummaryActions(
    val viewModel: TimelineViewModel,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val viewState = p1 as TimelineState
            val userStore = viewModel.userStore as UserStore2
            // Null userId and initials become empty strings, and userName and settings pass
            // through unchanged. The cast throws if userStore is not a UserStore2.
            viewState.copy(
                userId = userStore.userId ?: "",
                userInitials = userStore.initials ?: "",
                userName = userStore.userName,
                settings = viewModel.settings.current()
            )
        }
        1 -> {
            val activities = p1 as List<Activity2>
            viewModel.setState(StateReducer(activities, 10))
            // Each flag is true if at least one activity qualifies, so an empty list hides all
            // three. For the edit flag, hasFullAccess makes it true for any non-empty list.
            val isDeleteOrClaimVisible = activities.any {
                viewModel.accessController.canDeleteOrClaim(it)
            }
            val isEditOrShareVisible = activities.any {
                viewModel.accessController.hasFullAccess() || viewModel.accessController.canEdit(it)
            }
            val isGpxDownloadVisible = activities.any {
                viewModel.accessController.canDownloadGpx(it)
            }
            viewModel.setState(
                StateUpdater(
                    viewModel,
                    isDeleteOrClaimVisible,
                    isEditOrShareVisible,
                    isGpxDownloadVisible
                )
            )
            // The KML update runs only while MainNavigator holds a main activity, but the two
            // state updates above run either way.
            val activity = (viewModel.uiCoordinator as MainNavigator).mainActivity
            if (activity != null) {
                viewModel.setState(
                    KmlLambda(2, activities, activity, viewModel)
                )
            }
            Unit
        }
        2 -> {
            val activities = p1 as List<Activity2>
            // This is the same test as the edit flag in case 1: true when any activity passes, and
            // false for an empty list.
            activities.map {
                viewModel.accessController.hasFullAccess() || viewModel.accessController.canEdit(it)
            }.distinct().contains(true)
        }
        3 -> {
            val activities = p1 as List<Activity2>
            // Activities spanning 09:00–11:00 and 13:00–15:00 give 09:00–15:00, while an empty
            // list gives a span built from two separate Instant.now() calls.
            val fromDate = activities.minOfOrNull { it.dateFrom } ?: Instant.now()
            val toDate = activities.maxOfOrNull { it.dateTo } ?: Instant.now()
            val dateSpan = DateRange(fromDate, toDate)
            // An unchanged span skips reloading. The span is stored before the launch, so a repeat
            // event with the same activities does not start a second collection.
            if (viewModel.timelineFlow != dateSpan) {
                if (viewModel.healthConnectManager.isAvailable()) {
                    viewModel.timelineFlow = dateSpan
                    viewModel.launchCollect(
                        Ra.e_2(
                            Ac.j_2.a(Bc.e_2.w_2, ActivityFragment(viewModel, null, 1)),
                            MapperFunction(SummaryActions(viewModel, 4), 11),
                            1
                        ),
                        ErrorHandler(8)
                    )
                } else {
                    // The fallback source needs the main activity; without one, no data is loaded
                    // and the span is not stored.
                    val activity = (viewModel.uiCoordinator as MainNavigator).mainActivity
                    if (activity != null) {
                        viewModel.timelineFlow = dateSpan
                        viewModel.launchCollect(
                            Ra.e_2(
                                Ac.j_2.a(Bc.e_2.w_2, SummaryCoroutine(activity, viewModel, null, 15)),
                                MapperFunction(SummaryActions(viewModel, 5), 12),
                                1
                            ),
                            ErrorHandler(9)
                        )
                    }
                }
            }
            Unit
        }
        4 -> {
            val sessionData = p1 as HeartRateData
            // Cases 4 and 5 are the mappers for the two sources in case 3, and each replaces
            // cachedSummary with a cursor over the samples keyed by time.
            viewModel.cachedSummary = InstantCursor(
                sessionData.samples,
                SlopesCallbacks(2),
                FunctionDispatcher(11)
            )
            Unit
        }
        5 -> {
            val sessionData = p1 as HeartRateData
            viewModel.cachedSummary = InstantCursor(
                sessionData.samples,
                SlopesCallbacks(3),
                FunctionDispatcher(12)
            )
            Unit
        }
        6 -> {
            val sessionData = p1 as Map<String, FriendLocationData>
            val friendsArray = viewModel.requestCache
            // Entries are replaced per friend id, and ids absent from this map keep the cursor
            // requestCache already held.
            sessionData.forEach { (id, data) ->
                friendsArray[id] = InstantCursor(
                    data.locations,
                    MappingFunction(29),
                    FunctionDispatcher(9)
                )
            }
        }
        7 -> {
            viewModel.observeErrors()
            TimelineViewModel.observeSessionData(viewModel)
            Unit
        }
        else -> {
            val sessionData = p1 as TimelineData
            // Replaces the timeline cursor with one over the timeline's locations, keyed by
            // Location2.time through SlopesCallbacks case 1.
            viewModel.cachedState = InstantCursor(
                sessionData.locations,
                SlopesCallbacks(1),
                FunctionDispatcher(10)
            )
            Unit
        }
    }
}
