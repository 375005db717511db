/*
 * Turns a numeric kind into a reducer that copies one field of a screen state with a given value,
 * so one class can serve the async callbacks of many screens. invoke casts the state to the type
 * its kind expects and returns a new copy. A state of the wrong type throws ClassCastException,
 * and a kind with no branch throws IllegalArgumentException.
 */
package app.onboarding

import app.async.ActionHelper
import app.cancel.TwoArgFunction
import app.dispatch3.ClaimPassState
import app.dispatch3.PremiumUpsellState
import app.dispatch3.RedeemCodeState
import app.recording4.CompleteRecordingState
import app.recordui.MeltaVioDialogState
import app.resort.CollectiveState
import com.airbnb.mvrx.Async
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import ui.premium.recording.RecordingMapsTrialUpsellState
import ui.premium.recording.RecordingReactivateUpsellState

/**
 * State reducers shared by several screens; [kind] selects which state field receives the value.
 */
internal class StateUpdater(private val kind: Int) : TwoArgFunction {
    /**
     * Returns a new state and leaves the passed one as it was. Because of erasure, the cast of
     * value checks only the outer Async or List type, not its element type.
     */
    override fun invoke(state: Any?, value: Any?): Any? {
        // Kinds 7, 8, 9, 18, 20, 21, 27 and the ResortState fallback have no branch here.
        return when (kind) {
            // Kinds 13 and 15 write averageHeartRateDuringRuns in the same way. The field gets the
            // result of mergeWithPrevious applied to the new value and the field's current value.
            13 -> (state as SummaryState).let { s -> s.copy(averageHeartRateDuringRuns = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.averageHeartRateDuringRuns)) }
            15 -> (state as SummaryState).let { s -> s.copy(averageHeartRateDuringRuns = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.averageHeartRateDuringRuns)) }
            25 -> (state as CompleteRecordingState).copy(saveResult = value as Async<Nothing>)
            // Kind 0 is the onboarding reducer: it stores the quick login request's Async.
            0 -> (state as OnboardingState).copy(quickLoginRequest = value as Async<Nothing>)
            1 -> (state as ClaimPassState).copy(claimResponse = value as Async<Nothing>)
            2 -> (state as ClaimPassState).copy(acceptResponse = value as Async<Nothing>)
            3 -> (state as PremiumUpsellState).copy(webBillingDashboard = value as Async<Nothing>)
            4 -> (state as RedeemCodeState).copy(codeResponse = value as Async<Nothing>)
            5 -> (state as RedeemCodeState).copy(redeemResponse = value as Async<Nothing>)
            6 -> (state as SummaryState).copy(summaries = value as Async<Nothing>)
            10 -> (state as SummaryState).copy(actions = value as Async<Nothing>)
            // Like 13 and 15, this kind passes the field's current value to mergeWithPrevious
            // along with the new value, instead of assigning the new value directly.
            11 -> (state as SummaryState).let { s -> s.copy(totalExerciseCalories = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.totalExerciseCalories)) }
            12 -> (state as SummaryState).copy(mapData = value as Async<Nothing>)
            // Kinds 14 and 16 are identical: both merge into heartRateSummary.
            14 -> (state as SummaryState).let { s -> s.copy(heartRateSummary = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.heartRateSummary)) }
            16 -> (state as SummaryState).let { s -> s.copy(heartRateSummary = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.heartRateSummary)) }
            17 -> (state as SummaryState).copy(timelineData = value as Async<Nothing>)
            19 -> (state as SummaryState).copy(activityTypeBreakdowns = value as Async<Nothing>)
            22 -> (state as RecordingMapsTrialUpsellState).copy(resort = value as Async<Nothing>)
            23 -> (state as RecordingReactivateUpsellState).copy(resort = value as Async<Nothing>)
            24 -> (state as CompleteRecordingState).copy(lifetimeCellModel = value as Async<Nothing>)
            // Kind 26 is the only one whose value must be a List rather than an Async.
            26 -> (state as MeltaVioDialogState).copy(events = value as List<Nothing>)
            28 -> (state as CollectiveState).copy(collectiveDetails = value as Async<Nothing>)
            else -> throw IllegalArgumentException("StateUpdater has no kind $kind")
        }
    }
}
