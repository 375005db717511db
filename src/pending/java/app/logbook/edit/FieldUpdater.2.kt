/*
 * Swaps one asynchronous result into a screen state by kind: invoke casts its argument to
 * CompareRunsState, EditActivityState or OverallSummaryState and returns a copy with one Async
 * field replaced. Kind 13 also derives the timeline items from that result. Any kind without a
 * branch throws IllegalArgumentException.
 */
package app.logbook.edit

import app.activity2.TimelineData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import app.stats.OverallSummaryState
import app.logbook.timeline.EditActivityState

// Parked kinds 0-4, 11-16, 23, 25-28 of FieldUpdater (session 6, issue11): no caller in the tree constructs them, and they
// name state fields the built CompareRunsState, EditActivityState (app.edit) and OverallSummaryState lack (runData, loadMediaAsync, firstRun, ...); verbatim, held under another name so it never clashes while it waits.
private class FieldUpdaterRestL20(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    /**
     * Each branch returns state.copy(...) and never changes p1 itself; if p1 is not the type its
     * kind expects, the as cast throws ClassCastException.
     */
    fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 4 each write a different Async field of CompareRunsState.
            0 -> {
                val state = p1 as CompareRunsState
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
            // Kinds 11 to 16 target EditActivityState; gaps such as 5 to 10 reach the else branch.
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
                // Only a Success replaces timelineItems with the loaded items; Uninitialized,
                // Loading or Fail set them to originalTimeline. So a Fail from a reload shows the
                // original timeline, and loadActivityAsync still records that Fail.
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
            // Kinds 23 and 25 to 28 target OverallSummaryState; kind 24 and kinds 17 to 22 throw.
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
