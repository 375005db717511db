package app.logbook.edit

import app.flow.suspend.Async
import app.stats.OverallSummaryState
import app.activity3.ActionSummary
import app.share.ShareState
import timber.log.Timber

// Several small lambdas merged into one class; [kind] picks the body that runs.
// The (value, kind) form captures [value] and runs as a one-argument function (its own kinds).
class FieldUpdater(private val kind: Int) : (Any?, Any?) -> Any?, (Any?) -> Any? {
    private var value: Any? = null

    constructor(value: Any?, kind: Int) : this(kind) { this.value = value }

    override fun invoke(p1: Any?): Any? = when (kind) {
        // The share screen's action totals for its source.
        22 -> {
            val summary = value as ActionSummary
            (p1 as ShareState).copy(runCount = summary.runCount.toDouble(), vertical = summary.totalVertical, distance = summary.totalDistance, timeOnRuns = summary.runTime)
        }
        // The share screen's action totals failed to load; the totals stay empty.
        else -> Timber.w(p1 as? Throwable, "Action summary for %s failed", (value as ShareState).source)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Each branch casts its arguments to fixed types, so calling a kind with the wrong pair
        // throws ClassCastException.
        return when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 25, 26, 27, 28 -> throw IllegalArgumentException("FieldUpdater kind ${kind} waits in FieldUpdater.2.kt")
            22 -> {
                val state = p1 as OverallSummaryState
                state.copy(summary = p2 as Async<Nothing>)
            }
            24 -> {
                val state = p1 as OverallSummaryState
                state.copy(mostVisitedCountries = p2 as Async<Nothing>)
            }
            else -> {
                val state = p1 as OverallSummaryState
                state.copy(posterData = p2 as Async<Nothing>)
            }
        }
    }
}
