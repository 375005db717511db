package app.onboarding

import account.state.AccountState
import account.state.OfflineMapsSettingsState
import account.state.PremiumInfoState
import account.state.TroubleshootingState
import app.meltavio.RunByRunStatsDialogState
import app.recording.RecordState
import app.resorts.ResortState
import app.trip.ui.UpcomingTripState
import app.billing.ProductDetails
import com.google.android.gms.internal.measurement.K1_2
import ui.premium.recording.RecordingMapsTrialUpsellState

/** Copies the loaded product details into the state selected by [target]. */
class ProductMapUpdater(
    val products: Map<String, ProductDetails>,
    val target: Int
) : (Any) -> Any {

    /**
     * The target picks the state type; a mismatched target throws a class cast error.
     */
    override fun invoke(state: Any): Any = when (target) {
        0 -> (state as OnboardingState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        // The resort state also stores the offer derived from the same product, null when the
        // product is missing.
        1 -> {
            val product = products["com.zalmetix.slopes.seasonpass"]
            (state as ResortState).copy(
                subscriptionProduct = product,
                subscriptionOffer = product?.let { K1_2.S(it) }
            )
        }
        2 -> (state as RecordState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        3 -> (state as RunByRunStatsDialogState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        4 -> (state as UpcomingTripState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        // Targets 5, 8 and the fallback copy the whole map; the others take a single entry.
        5 -> (state as UpcomingTripState).copy(productDetails = products)
        6 -> (state as RecordingMapsTrialUpsellState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        7 -> (state as AccountState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        8 -> (state as OfflineMapsSettingsState).copy(productDetails = products)
        // Only this target reads the household product instead of the season pass.
        9 -> (state as PremiumInfoState).copy(
            householdProduct = products["com.zalmetix.slopes.householdpass"]
        )
        else -> (state as TroubleshootingState).copy(productDetails = products)
    }
}
