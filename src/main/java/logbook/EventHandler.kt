/*
 * Dispatches on an integer kind fixed at construction. Each invoke runs one logbook action, mostly
 * a call on the LogbookViewModel or an update passed to presenter.l, while kind 8 instead returns
 * a copied LogbookState.
 */
package logbook

import app.activity.SeasonManager
import app.deeplink.RecordFabController
import app.guide.FlagStateUpdater
import app.guide.StateUpdater2
import app.records.RecordingState
import db.transactions.WorkSpecStateTransaction
import app.cancel.OneArgFunction

class EventHandler(
    val presenter: LogbookViewModel,
    val kind: Int,
) : OneArgFunction {
    override operator fun invoke(event: Any): Any = when (kind) {
        0 -> presenter.updateSettings()
        1 -> presenter.updateSeasonState()
        2 -> {
            presenter.refreshHighlightBanner()
            presenter.updateEventBanner()
        }
        3 -> presenter.refreshHighlightBanner()
        4 -> presenter.refreshHighlightBanner()
        5 -> {
            // A null availability value falls back to 1 before it is wrapped in the transaction.
            val activeWorkCount = presenter.healthConnectManager.availabilitySubject.value ?: 1
            presenter.l(WorkSpecStateTransaction(activeWorkCount, 8))
        }
        6 -> presenter.updateUser()
        7 -> presenter.l(StateUpdater2(event as List<*>, 6))
        8 -> (event as LogbookState).copy(currentSeasonType = presenter.seasonStore.hemisphere)
        // Through StateValueReducer kind 0 this sets bulkImporting from the event, and a null
        // Boolean throws there.
        9 -> presenter.l(StateValueReducer(0, event as Boolean?))
        else -> {
            val state = event as RecordingState
            // Every kind not listed above lands here. With no recording service the let yields
            // null, so the flag passed on is false.
            val hasIncompleteRecording =
                (presenter.uiCoordinator as RecordFabController).recordingService?.let { it.state == RecordingState.INACTIVE_WITH_UNFINISHED && !it.isRecording() } == true
            presenter.l(FlagStateUpdater(6, hasIncompleteRecording))
        }
    }
}
