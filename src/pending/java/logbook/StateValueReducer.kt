package logbook

import app.map.search.MapSearchState
import app.resort.ResortState
import app.account.AccountState
import app.account.TroubleshootingState
import app.recording4.RecordState
import app.recordui.MeltaVioDialogState
import app.trip.UpcomingTripState
import app.cancel.OneArgFunction

class StateValueReducer(
    val kind: Int,
    val value: Boolean?,
) : OneArgFunction {
    /**
     * Every branch applies value!!, so a null value throws NullPointerException whatever the kind.
     * Kinds 0 to 6 pick the state type, and any other kind means UpcomingTripState.
     */
    override operator fun invoke(state: Any): Any = when (kind) {
        0 -> (state as LogbookState).copy(bulkImporting = value!!)
        1 -> (state as MapSearchState).copy(filtered = value!!)
        2 -> (state as RecordState).copy(showTiles = value!!)
        3 -> (state as MeltaVioDialogState).copy(nearby = value!!)
        4 -> (state as ResortState).copy(scrolled = value!!)
        5 -> (state as AccountState).copy(debugMode = value!!)
        6 -> (state as TroubleshootingState).copy(isOnboardingState = value!!)
        else -> (state as UpcomingTripState).copy(firstAppearance = value!!)
    }
}
