package app.onboarding
import app.common.ValuePair
import app.resort.ResortState
import com.airbnb.mvrx.Async
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

// The rest of StateUpdater: kinds 7, 8, 9, 18, 20, 21 (the built SummaryState's fields of those
// names are not Async), 27 (app.common.ValuePair has no file) and the else (ResortState.loadError is
// a Throwable); no caller in the build makes them. Each goes back into the `when` of StateUpdater.kt
// once its names compile.
internal fun StateUpdater.rest(state: Any?, value: Any?): Any? = when (kind) {
            7 -> (state as SummaryState).copy(showDriveAwayMessage = value as Async<Nothing>)
            8 -> (state as SummaryState).copy(showAutoTrimMessage = value as Async<Nothing>)
            9 -> (state as SummaryState).copy(showNoRunsTip = value as Async<Nothing>)
            18 -> (state as SummaryState).copy(wasAutoPaused = value as Async<Nothing>)
            20 -> (state as SummaryState).copy(subscriptionProduct = value as Async<Nothing>)
            21 -> (state as SummaryState).copy(droneViewUnlocked = value as Async<Nothing>)
            // This branch builds a ValuePair from two Booleans instead of updating a state, so
            // both arguments must be Boolean.
            27 -> ValuePair(state as Boolean, value as Boolean)
            else -> (state as ResortState).copy(loadError = value as Async<Nothing>)
}
