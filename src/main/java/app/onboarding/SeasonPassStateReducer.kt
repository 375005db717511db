package app.onboarding

import app.account.AccountState
import app.account.PremiumInfoState
import app.cancel.OneArgFunction
import app.recordui.RunByRunStatsDialogState
import app.resort.ResortState
import app.service.SubscriptionProduct

// Applies the loaded subscription products to the screen state selected by kind.
class SeasonPassStateReducer(
    val passes: Map<String, SubscriptionProduct>,
    val kind: Int
) : OneArgFunction {

    /**
     * Each cast throws ClassCastException if state is not the type kind expects; the kinds no file
     * builds (0, 1, 2, 7, 9 and the UpcomingTripState else) throw.
     */
    override operator fun invoke(state: Any): Any =
        when (kind) {
            3 -> (state as RunByRunStatsDialogState).copy(
                subscriptionProduct = passes["com.zalmetix.slopes.seasonpass"]
            )

            4 -> (state as ResortState).copy(
                subscriptionProduct = passes["com.zalmetix.slopes.seasonpass"]
            )

            // The resort state keeps only the season pass product.
            5 -> (state as ResortState).copy(subscriptionProduct = passes["com.zalmetix.slopes.seasonpass"])

            6 -> (state as AccountState).copy(
                subscriptionProduct = passes["com.zalmetix.slopes.seasonpass"]
            )

            // Only this kind reads the household pass key.
            8 -> (state as PremiumInfoState).copy(
                familySubscriptionProduct = passes["com.zalmetix.slopes.householdpass"]
            )

            else -> throw IllegalArgumentException("SeasonPassStateReducer has no kind $kind")
        }
}
