package app.onboarding

import account.state.AccountState
import app.model.MapStatus
import account.state.OfflineMapsSettingsState
import account.state.PremiumInfoState
import app.recording.RecordState
import app.trip.ui.UpcomingTripState
import com.android.billingclient.api.ProductDetails

/** Copies the loaded product details into the state selected by [target]. */
class ProductMapUpdater(
    val products: Map<String, ProductDetails>,
    val target: Int
) : (Any) -> Any {

    /**
     * The target picks the state type; a mismatched target throws a class cast error. Targets no
     * file builds (1, 3, 6 and the TroubleshootingState fallback) wait in ProductMapUpdater.2.kt.
     */
    override fun invoke(state: Any): Any = when (target) {
        0 -> (state as OnboardingState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        2 -> (state as RecordState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        4 -> (state as UpcomingTripState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        // Targets 5 and 8 copy the whole map; the others take a single entry.
        5 -> (state as UpcomingTripState).copy(productDetails = products)
        7 -> (state as AccountState).copy(
            subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
        )
        // Its builder (OfflineMapsCallback) hands over the offline maps' statuses by resort id.
        8 -> (state as OfflineMapsSettingsState).copy(mapStatuses = products as Map<String, MapStatus>)
        // Only this target reads the household product instead of the season pass.
        9 -> (state as PremiumInfoState).copy(
            familySubscriptionProduct = products["com.zalmetix.slopes.householdpass"]
        )
        else -> throw IllegalArgumentException("ProductMapUpdater target $target waits in ProductMapUpdater.2.kt")
    }
}
