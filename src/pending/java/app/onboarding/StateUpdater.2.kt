package app.onboarding
import app.async.ActionHelper
import app.cancel.TwoArgFunction
import app.common.ValuePair
import app.dispatch3.ClaimPassState
import app.dispatch3.PremiumUpsellState
import app.dispatch3.RedeemCodeState
import app.recording4.CompleteRecordingState
import app.recordui.MeltaVioDialogState
import app.resort.CollectiveState
import app.resort.ResortState
import com.airbnb.mvrx.Async
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import ui.premium.recording.RecordingMapsTrialUpsellState
import ui.premium.recording.RecordingReactivateUpsellState

// The rest of StateUpdater: the kind values no caller in the build makes (0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 27, 28, else). Each goes back into
// the `when` of StateUpdater.kt once a caller constructs it and its names compile.
internal fun StateUpdater.rest(state: Any?, value: Any?): Any? = when (kind) {
            0 -> (state as OnboardingState).copy(quickLoginRequest = value as Async<Nothing>)
            1 -> (state as ClaimPassState).copy(claimResponse = value as Async<Nothing>)
            2 -> (state as ClaimPassState).copy(acceptResponse = value as Async<Nothing>)
            3 -> (state as PremiumUpsellState).copy(webBillingDashboard = value as Async<Nothing>)
            4 -> (state as RedeemCodeState).copy(codeResponse = value as Async<Nothing>)
            5 -> (state as RedeemCodeState).copy(redeemResponse = value as Async<Nothing>)
            6 -> (state as SummaryState).copy(summaries = value as Async<Nothing>)
            7 -> (state as SummaryState).copy(showDriveAwayMessage = value as Async<Nothing>)
            8 -> (state as SummaryState).copy(showAutoTrimMessage = value as Async<Nothing>)
            9 -> (state as SummaryState).copy(showNoRunsTip = value as Async<Nothing>)
            10 -> (state as SummaryState).copy(actions = value as Async<Nothing>)
            // The new value goes through ActionHelper.mergeWithPrevious together with the field's
            // current value instead of simply replacing it. Kinds 13 to 16 do the same.
            11 -> (state as SummaryState).let { s -> s.copy(totalExerciseCalories = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.totalExerciseCalories)) }
            12 -> (state as SummaryState).copy(mapData = value as Async<Nothing>)
            14 -> (state as SummaryState).let { s -> s.copy(heartRateSummary = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.heartRateSummary)) }
            16 -> (state as SummaryState).let { s -> s.copy(heartRateSummary = ActionHelper.mergeWithPrevious(value as Async<Nothing>, s.heartRateSummary)) }
            17 -> (state as SummaryState).copy(timelineData = value as Async<Nothing>)
            18 -> (state as SummaryState).copy(wasAutoPaused = value as Async<Nothing>)
            19 -> (state as SummaryState).copy(activityTypeBreakdowns = value as Async<Nothing>)
            20 -> (state as SummaryState).copy(subscriptionProduct = value as Async<Nothing>)
            21 -> (state as SummaryState).copy(droneViewUnlocked = value as Async<Nothing>)
            22 -> (state as RecordingMapsTrialUpsellState).copy(resort = value as Async<Nothing>)
            23 -> (state as RecordingReactivateUpsellState).copy(resort = value as Async<Nothing>)
            24 -> (state as CompleteRecordingState).copy(lifetimeCellModel = value as Async<Nothing>)
            // This field takes a List, not an Async.
            26 -> (state as MeltaVioDialogState).copy(events = value as List<Nothing>)
            // This branch builds a ValuePair from two Booleans instead of updating a state, so
            // both arguments must be Boolean.
            27 -> ValuePair(state as Boolean, value as Boolean)
            28 -> (state as CollectiveState).copy(collectiveDetails = value as Async<Nothing>)
            else -> (state as ResortState).copy(loadError = value as Async<Nothing>)
}
