package app.logbook.edit

import app.activity2.TimelineData
import app.flow.suspend.Async
import app.flow.suspend.Success
import app.logbook.search.LogbookSearchState
import app.stats.OverallSummaryState
import app.logbook.timeline.EditActivityState
import app.logbook.timeline.SelectFriendsState
import app.model.CountryVisits
import app.model.ResortVisits
import kotlin.coroutines.CoroutineContext

// Parked kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23, 25, 26, 27, 28 of FieldUpdater (session 6, issue11): no caller in the tree constructs them, or they wait for
// names no part supplies yet; verbatim, held under another name so it never clashes while it waits.
private class FieldUpdaterRestL20(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = p1 as CompareRunsState
                // Reducer shape: returns a copy of the state with one async field replaced,
                // leaving the input state untouched.
                state.copy(runData = p2 as Async<Nothing>)
            }
            1 -> {
                val state = p1 as CompareRunsState
                state.copy(compareData = p2 as Async<Nothing>)
            }
            2 -> {
                val state = p1 as CompareRunsState
                state.copy(runGpxData = p2 as Async<Nothing>)
            }
            3 -> {
                val state = p1 as CompareRunsState
                state.copy(compareState = p2 as Async<Nothing>)
            }
            4 -> {
                val state = p1 as CompareRunsState
                state.copy(runElevationData = p2 as Async<Nothing>)
            }
            // Kinds 5 to 8 ignore both arguments and always return true.
            5 -> true
            6 -> true
            7 -> true
            8 -> true
            9 -> {
                val resort1 = p1 as ResortVisits
                val resort2 = p2 as ResortVisits
                // Arguments are swapped here so higher counts sort first.
                val countDiff = resort2.count.compareTo(resort1.count)
                // Equal counts fall back to ascending resort name, giving a stable total order.
                if (countDiff != 0) countDiff else resort1.resortName.compareTo(resort2.resortName)
            }
            10 -> {
                val country1 = p1 as CountryVisits
                val country2 = p2 as CountryVisits
                // Descending by count, same as the resort comparator.
                val countDiff = country2.count.compareTo(country1.count)
                // Ties break on ascending country name.
                if (countDiff != 0) countDiff else country1.country.name.compareTo(country2.country.name)
            }
            11 -> {
                val state = p1 as EditActivityState
                state.copy(loadMediaAsync = p2 as Async<Nothing>)
            }
            12 -> {
                val state = p1 as EditActivityState
                state.copy(updateActivityAsync = p2 as Async<Nothing>)
            }
            13 -> {
                val state = p1 as EditActivityState
                val async = p2 as Async<TimelineData>
                // Only a Success replaces the timeline; loading or failure restores
                // originalTimeline, while loadActivityAsync always records the new async.
                state.copy(timelineItems = if (async is Success<TimelineData>) async.value.timelineItems else state.originalTimeline, loadActivityAsync = async)
            }
            14 -> {
                val state = p1 as EditActivityState
                state.copy(removeActivityAsync = p2 as Async<Nothing>)
            }
            15 -> {
                val state = p1 as EditActivityState
                state.copy(loadSavedMapAsync = p2 as Async<Nothing>)
            }
            16 -> {
                val state = p1 as EditActivityState
                state.copy(saveTimelineAsync = p2 as Async<Nothing>)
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
                // Identity on the first argument; the second is ignored.
                bool
            }
            // Folds one element into a coroutine context; an element with the same key replaces
            // the existing one.
            20 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            21 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            23 -> {
                val state = p1 as OverallSummaryState
                state.copy(mostVisitedResortRuns = p2 as Async<Nothing>)
            }
            25 -> {
                val state = p1 as OverallSummaryState
                state.copy(usStateVisitProgress = p2 as Async<Nothing>)
            }
            26 -> {
                val state = p1 as OverallSummaryState
                state.copy(yearlyRunsData = p2 as Async<Nothing>)
            }
            27 -> {
                val state = p1 as OverallSummaryState
                state.copy(firstRun = p2 as Async<Nothing>)
            }
            28 -> {
                val state = p1 as OverallSummaryState
                state.copy(featuredActivity = p2 as Async<Nothing>)
            }
            else -> throw IllegalArgumentException()
        }
    }
}
