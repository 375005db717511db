package com.zalmetix.slopes.ui.logbook.summary

import app.account.auth.SetAvatarState
import app.flow.suspend.Async
import app.family.ManageFamilyState

// Reducers that store the result of an async execution in a state, picked by index.
class SummaryStateReducer(private val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * The state and result types are fixed by the index, so a caseIndex paired with the wrong
     * state class throws ClassCastException; the casts on the Async type argument are unchecked
     * and do not fail here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (caseIndex) {
        // Each index writes exactly one field and leaves the rest of the copied state as it was.
        0 -> (state as SummaryState).copy(summaryAsync = async as Async<MetaSummary>)
        1 -> (state as SummaryState).copy(summaryBestTimes = async as Async<List<MetaSummary>>)
        2 -> (state as SummaryState).copy(actions = async as Async<SummaryActions>)
        3, 13, 14, 15, 16, 17, 18, 19, 20, 21, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("SummaryStateReducer kind ${caseIndex} waits in SummaryStateReducer.2.kt")
        4 -> (state as SummaryState).copy(mapData = async as Async<SummaryMap>)
        // Indices 5 and 7 write the same field, as do 6 and 8, so two sources for one field
        // overwrite each other and the last result stored wins.
        5 -> (state as SummaryState).copy(
            averageHeartRateDuringRuns = async as Async<AverageHeartRateDuringRuns>
        )
        6 -> (state as SummaryState).copy(heartRateSummary = async as Async<HeartRateSummary>)
        7 -> (state as SummaryState).copy(
            averageHeartRateDuringRuns = async as Async<AverageHeartRateDuringRuns>
        )
        8 -> (state as SummaryState).copy(heartRateSummary = async as Async<HeartRateSummary>)
        9 -> (state as SummaryState).copy(
            activityTypeBreakdowns = async as Async<List<SummaryActivityTypeBreakdown>>
        )
        10 -> (state as SummaryState).copy(liftAsync = async as Async<List<ByLiftSummary>>)
        11 -> (state as SummaryState).copy(filePhotos = async as Async<List<FilePhoto>>)
        12 -> (state as SummaryState).copy(rodeWithStats = async as Async<RodeWithStats>)
        22 -> (state as SetAvatarState).copy(result = async as Async<Unit>)
        23 -> (state as SetAvatarState).copy(removeResult = async as Async<Unit>)
        else -> (state as ManageFamilyState).copy(inviteToFamilyResult = async as Async<Unit>)
    }
}
