package com.zalmetix.slopes.ui.logbook.summary

import app.account.auth.SetAvatarState
import com.airbnb.mvrx.Async

// Reducers that store the result of an async execution in a state, picked by index. Indexes 0 and 1 (the
// day's timeline and best times), 6 (the heart-rate summary), 9 (the day's activity-type breakdowns), 11 (the day's photos), 12 (the day's rode-with stats), 21, 22 and 23 (the avatar's picked file and upload) are handled; the others
// throw.
class SummaryStateReducer(private val caseIndex: Int) : (Any?, Any?) -> Any? {

    /**
     * The state and result types are fixed by the index, so a caseIndex paired with the wrong
     * state class throws ClassCastException; the casts on the Async type argument are unchecked
     * and do not fail here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?, async: Any?): Any? = when (caseIndex) {
        // Each index writes exactly one field and leaves the rest of the copied state as it was.
        // The day's timeline (the day overview's chart) and its best times (what the stat cards open
        // the timeline at).
        0 -> (state as SummaryState).copy(timelineData = async as Async<app.activity.TimelineData>)
        1 -> (state as SummaryState).copy(summaryBestTimes = async as Async<app.activity.ActionBestTimes>)
        6 -> (state as SummaryState).copy(heartRateSummary = async as Async<app.health.HeartRateSummary>)
        9 -> (state as SummaryState).copy(
            activityTypeBreakdowns = async as Async<List<app.records.ActivityTypeBreakdown>>
        )
        11 -> (state as SummaryState).copy(filePhotos = async as Async<List<Pair<String, java.io.File?>>>)
        12 -> (state as SummaryState).copy(rodeWithStats = async as Async<SummaryRodeWithStats>)
        21 -> (state as SetAvatarState).copy(avatarBitmapFile = async as Async<java.io.File>)
        22 -> (state as SetAvatarState).copy(avatarUpload = async as Async<Unit>)
        23 -> (state as SetAvatarState).copy(updateAccountResponse = async as Async<Unit>)
        else -> throw IllegalArgumentException("SummaryStateReducer has no kind ${caseIndex}")
    }
}
