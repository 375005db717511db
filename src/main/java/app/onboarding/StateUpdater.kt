package app.onboarding

import app.async.ActionHelper
import app.cancel.TwoArgFunction
import app.recording4.CompleteRecordingState
import com.airbnb.mvrx.Async
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

/**
 * State reducers shared by several screens; [kind] selects which state field receives the value.
 */
internal class StateUpdater(private val kind: Int) : TwoArgFunction {
    /**
     * Returns a new state with one field replaced, or a ValuePair for kind 27. Both arguments must
     * have the types the branch casts to, or a ClassCastException is thrown.
     */
    override fun invoke(state: Any?, value: Any?): Any? {
        // Kinds 13, 15 and 25 are in the build; the others wait in StateUpdater.2.kt.
        return when (kind) {
            13 -> (state as SummaryState).let { s -> s.copy(averageHeartRateDuringRuns = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.averageHeartRateDuringRuns)) }
            15 -> (state as SummaryState).let { s -> s.copy(averageHeartRateDuringRuns = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.averageHeartRateDuringRuns)) }
            25 -> (state as CompleteRecordingState).copy(saveResult = value as Async<Nothing>)
            else -> throw IllegalArgumentException("StateUpdater kind $kind is not in the build")
        }
    }
}
