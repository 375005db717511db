package app.onboarding

import account.state.AccountState
import app.model.MapStatus
import account.state.OfflineMapsSettingsState
import account.state.PremiumInfoState
import app.recording.RecordState
import app.resorts.ResortState
import com.android.billingclient.api.ProductDetails

/** Copies the loaded product details into the state selected by [target]. */
class ProductMapUpdater(
    val products: Map<String, ProductDetails>,
    val target: Int
) : (Any) -> Any {

    /**
     * The target picks the state type; a mismatched target throws a class cast error. Targets no
     * file builds (1, 3, 6, the TroubleshootingState fallback and the UpcomingTripState bodies of
     * 4/5, whose one builder passes a ResortState) throw.
     */
    override fun invoke(state: Any): Any = when (target) {
        0 -> (state as OnboardingState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        2 -> (state as RecordState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        // Targets 4 and 5 are built by the resort screen's callbacks (app.resorts.HighlightsFragment,
        // a ResortViewModel): the resort state keeps only the season pass product.
        4 -> (state as ResortState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        5 -> (state as ResortState).copy(subscriptionProduct = products["com.zalmetix.slopes.seasonpass"])
        // Target 8 copies the whole map; the others take a single entry.
        7 -> (state as AccountState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        // Its builder (OfflineMapsCallback) hands over the offline maps' statuses by resort id.
        8 -> (state as OfflineMapsSettingsState).copy(mapStatuses = products as Map<String, MapStatus>)
        // Only this target reads the household product instead of the season pass.
        9 -> (state as PremiumInfoState).copy(
            familySubscriptionProduct = products["com.zalmetix.slopes.householdpass"]
        )
        else -> throw IllegalArgumentException("ProductMapUpdater has no target $target")
    }
}
