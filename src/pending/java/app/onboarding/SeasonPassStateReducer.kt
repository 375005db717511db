package app.onboarding

import app.account.AccountState
import app.account.OfflineMapsSettingsState
import app.account.PremiumInfoState
import app.account.TroubleshootingState
import app.cancel.OneArgFunction
import app.recording4.RecordState
import app.recordui.RunByRunStatsDialogState
import app.resort.ResortState
import app.service.SubscriptionProduct
import app.slopes.util.SlopesUtils
import app.trip.UpcomingTripState
import ui.premium.recording.RecordingMapsTrialUpsellState

// Applies the loaded subscription products to the screen state selected by kind.
class SeasonPassStateReducer(
    val passes: Map<String, SubscriptionProduct>,
    val kind: Int
) : OneArgFunction {

    /**
     * Each cast throws ClassCastException if state is not the type kind expects; any kind outside
     * 0..9, negatives included, is treated as UpcomingTripState.
     */
    override operator fun invoke(state: Any): Any =
        when (kind) {
            // A missing product key leaves the field null instead of failing.
            0 -> (state as OnboardingState).copy(
                relevantPass = passes["com.zalmetix.slopes.seasonpass"]
            )

            // The trial offer is derived only when the product exists, so both fields are null
            // together.
            1 -> (state as RecordingMapsTrialUpsellState).let { cur ->
                val product = passes["com.zalmetix.slopes.seasonpass"]
                cur.copy(
                    product = product,
                    introFreeTrialOffer = product?.let { SlopesUtils.findIntroFreeTrialOffer(it) }
                )
            }

            2 -> (state as RecordState).copy(
                passProduct = passes["com.zalmetix.slopes.seasonpass"]
            )

            3 -> (state as RunByRunStatsDialogState).copy(
                passProduct = passes["com.zalmetix.slopes.seasonpass"]
            )

            4 -> (state as ResortState).copy(
                relevantPass = passes["com.zalmetix.slopes.seasonpass"]
            )

            // Kinds 5, 7 and 9 store the whole map, not one product.
            5 -> (state as ResortState).copy(passes = passes)

            6 -> (state as AccountState).copy(
                relevantSeasonPass = passes["com.zalmetix.slopes.seasonpass"]
            )

            7 -> (state as OfflineMapsSettingsState).copy(passes = passes)

            // Only this kind reads the household pass key.
            8 -> (state as PremiumInfoState).copy(
                householdPassProduct = passes["com.zalmetix.slopes.householdpass"]
            )

            9 -> (state as TroubleshootingState).copy(passes = passes)

            else -> (state as UpcomingTripState).copy(relevantPass = passes["com.zalmetix.slopes.seasonpass"])
        }
}
