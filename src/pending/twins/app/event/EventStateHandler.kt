/*
 * Routes one untyped callback to one of four handlers, chosen by the integer selector fixed at
 * construction, and each handler casts the argument to the type it expects. Three handlers dispose
 * the view model's shared refreshSubscription before acting, and the state handler puts a new tab
 * load in its place, so older list loads are dropped.
 */
package app.event

import com.zalmetix.slopes.vo.EventDetail
import kd.ScreenEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import java.time.Instant

internal class EventStateHandler(
    private val viewModel: EventOverviewViewModel,
    private val selector: Int,
) : (Any?) -> Unit {

    /**
     * Selector 0 expects a ScreenEvent, 1 an EventState, 2 an EventDetail, and any other value an
     * EventDetail for the visibility toggle; an argument of the wrong type fails the cast with
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (selector) {
            0 -> handle1(p1 as ScreenEvent)
            1 -> handle2(p1 as EventState)
            2 -> handle3(p1 as EventDetail)
            else -> viewModel.togglePublicVisibility(p1 as EventDetail)
        }
    }

    private fun handle1(screenEvent: ScreenEvent) {
        viewModel.refreshSubscription?.dispose()
        // The pending list load is cancelled first, then state goes back to Initial before the
        // reload.
        viewModel.setState(Initial)
        viewModel.reload()
    }

    private fun handle2(eventState: EventState) {
        // With no loaded event there is no id to query, so the previous subscription keeps running
        // and no new load starts.
        val eventId = eventState.event()?.id ?: return
        viewModel.refreshSubscription?.dispose()
        // Taken before the request is made, so leaderboardUpdatedAt records when the load began,
        // not when it finished.
        val now = Instant.now()
        // load the list belonging to the current tab
        viewModel.refreshSubscription = when (eventState.screen()) {
            "leaderboard" -> viewModel.execute(
                rxSingle(Dispatchers.IO) { viewModel.eventManager.getLeaderboard(eventId) }
            ) {
                copy(leaderboard = it, leaderboardUpdatedAt = now)
            }
            "participants" -> viewModel.execute(
                rxSingle(Dispatchers.IO) { viewModel.eventManager.getParticipants(eventId) }
            ) {
                copy(participants = it)
            }
            else -> null
        }
    }

    private fun handle3(eventDetail: EventDetail) {
        viewModel.refreshSubscription?.dispose()
        val now = Instant.now()
        // Both checks use <=, so an event whose start equals now counts as started, and one whose
        // end equals now counts as ended and gets INFO.
        val hasStarted = eventDetail.toInstant(eventDetail.start) <= now
        val hasEnded = eventDetail.toInstant(eventDetail.end) <= now

        if (hasStarted && !hasEnded) {
            // in progress, default to ROSTER
            viewModel.setState {
                updateNavigation(eventDetail, ActionRow.ROSTER)
            }
        } else {
            // introduce new data to state
            viewModel.setState {
                updateNavigation(eventDetail, ActionRow.INFO)
            }
        }
    }
}
