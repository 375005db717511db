/*
 * Acts as a one- or two-argument function whose behaviour is chosen by an integer kind. The
 * one-argument form reads the captured value: kind 22 folds an action summary into a share state,
 * and every other kind logs a load failure. The two-argument form serves as comparators, state
 * reducers that put an Async into one field of a copied state, coroutine context combiners, or
 * constant predicates. The same kind number means different things in each form.
 */
package app.logbook.edit

import com.airbnb.mvrx.Async
import app.stats.OverallSummaryState
import app.activity3.ActionSummary
import app.share.ShareState
import timber.log.Timber
import app.logbook.search.LogbookSearchState
import app.logbook.timeline.SelectFriendsState
import app.model.CountryVisits
import app.model.ResortVisits
import kotlin.coroutines.CoroutineContext

// Several small lambdas merged into one class; [kind] picks the body that runs.
// The (value, kind) form captures [value] and runs as a one-argument function (its own kinds).
class FieldUpdater(private val kind: Int) : (Any?, Any?) -> Any?, (Any?) -> Any? {
    /**
     * Stays null unless the two-argument constructor sets it; the one-argument invoke casts it to
     * a non-null type and throws if it is still null.
     */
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
        return when (kind) {
            // These kinds have no body and throw, naming the kind.
            0, 1, 2, 3, 4, 11, 12, 13, 14, 15, 16, 23, 25, 26, 27, 28 -> throw IllegalArgumentException("FieldUpdater has no kind ${kind}")
            5 -> true
            6 -> true
            7 -> true
            8 -> true
            9 -> {
                val resort1 = p1 as ResortVisits
                val resort2 = p2 as ResortVisits
                // The operands are swapped so higher counts sort first: counts 3 and 5 give
                // 5.compareTo(3) = 1, which places the 5-visit resort ahead. Equal counts fall
                // back to resort name in ascending order.
                val countDiff = resort2.count.compareTo(resort1.count)
                if (countDiff != 0) countDiff else resort1.resortName.compareTo(resort2.resortName)
            }
            10 -> {
                val country1 = p1 as CountryVisits
                val country2 = p2 as CountryVisits
                val countDiff = country2.count.compareTo(country1.count)
                if (countDiff != 0) countDiff else country1.country.name.compareTo(country2.country.name)
            }
            17 -> {
                val state = p1 as SelectFriendsState
                state.copy(friends = p2 as Async<Nothing>)
            }
            18 -> {
                val state = p1 as LogbookSearchState
                state.copy(results = p2 as Async<Nothing>)
            }
            19 -> {
                val bool = p1 as Boolean
                bool
            }
            // Kinds 20 and 21 behave identically.
            20 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            21 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            22 -> {
                val state = p1 as OverallSummaryState
                state.copy(summary = p2 as Async<Nothing>)
            }
            24 -> {
                val state = p1 as OverallSummaryState
                state.copy(mostVisitedCountries = p2 as Async<Nothing>)
            }
            else -> {
                // Kind 29 and every other unlisted kind, including negatives, end up here.
                val state = p1 as OverallSummaryState
                state.copy(posterData = p2 as Async<Nothing>)
            }
        }
    }
}
