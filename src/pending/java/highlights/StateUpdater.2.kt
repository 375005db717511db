package highlights

import android.os.CancellationSignal
import com.zalmetix.slopes.vo.EventDetail
import app.logbook.edit.CompareRunsState
import app.logbook.CreateManualState
import app.logbook.LogbookState
import app.logbook.SelectResortState

// Parked kinds 7, 12, 15, 16, 17, 18, 19, 20, 21, 22, 26, 27, 28 of StateUpdater (session 6, issue11): no caller in the tree constructs them, and they
// name fields the built states lack or type otherwise (hasTakenWelcomeSnapshot is a Boolean, timeOnRuns, saveRequest,
// LogbookState.days, ...) or library internals (p0.b_2, o0.f); verbatim, held under another name so it never clashes while it waits.
private class StateUpdaterRestL19(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            7 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(hasTakenWelcomeSnapshot = async)
            }
            12 -> {
                val state = arg1 as HighlightsState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(timeOnRuns = async)
            }
            15 -> {
                // A null signal is allowed here, and the signal is passed on to p0.b_2.a together
                // with the callback.
                val arg1Local = arg1 as CancellationSignal?
                val arg2Local = arg2 as Function0<Unit>
                p0.b_2.a(arg1Local, arg2Local)
                return Unit
            }
            16 -> {
                val state = arg1 as CreateManualState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(saveRequest = async)
            }
            17 -> {
                val state = arg1 as CreateManualState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(loadRequest = async)
            }
            18 -> {
                val state = arg1 as LogbookState
                val list = arg2 as List<EventDetail>
                // The flag is true when any event has this exact slug. An empty list gives false.
                val has360Vertical = list.any { it.eventSlug == "the360vertical" }
                return state.copy(events = list, has360Vertical = has360Vertical)
            }
            19 -> {
                val state = arg1 as LogbookState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(days = async)
            }
            20 -> {
                val state = arg1 as LogbookState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(stats = async)
            }
            21 -> {
                val state = arg1 as LogbookState
                val pair = arg2 as Pair<*, *>
                // The pair's first element becomes seasons and its second becomes locations.
                // Swapping the order would assign each list to the wrong field.
                return state.copy(seasons = pair.first as List<Nothing>, locations = pair.second as List<Nothing>)
            }
            22 -> {
                val state = arg1 as LogbookState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(summary = async)
            }
            26 -> {
                val state = arg1 as SelectResortState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(searchResults = async)
            }
            27 -> {
                val arg1Local = arg1 as CancellationSignal?
                val arg2Local = arg2 as Function0<Unit>
                // The callback runs only when o0.f.a returns false for the signal. The signal may
                // be null.
                if (!o0.f.a(arg1Local)) {
                    arg2Local.invoke()
                }
                return Unit
            }
            28 -> {
                val state = arg1 as CompareRunsState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(primaryRuns = async)
            }
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch of StateUpdater, verbatim (session 14, issue7h: app.dispatch2.CompareRunsState has no comparedRuns, and no caller builds a mode above 28):
/*
            else -> {
                val state = arg1 as CompareRunsState
                val async = arg2 as C2.b_2<Nothing>
                return state.copy(comparedRuns = async)
            }
*/
