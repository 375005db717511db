/*
 * Holds the immutable Mavericks state of the premium upsell screen: the loaded products with their
 * retry count and error, the four products behind the purchase cards, the purchase in progress,
 * the user's subscription and family status, and the web billing dashboard request.
 */
package app.premium

import app.billing.Product
import app.billing.ProductsError
import app.records.ShareTarget
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Every field has a default, so an initial state needs no arguments; a null loadingProductId means
 * no purchase is running, which the dialog's invalidate uses to enable the cards.
 */
data class PremiumUpsellState(
    val loadingProductId: String? = null,
    val products: List<Product> = emptyList(),
    val productsRetries: Int = 0,
    val productsError: ProductsError? = null,
    val subscriptionProduct: Product? = null,
    val householdSubscriptionProduct: Product? = null,
    val dayPassProduct: Product? = null,
    val bundle7PassProduct: Product? = null,
    val showBundleOffer: Boolean = false,
    val currentSubscriptionType: ShareTarget = ShareTarget.NONE,
    val allowedFamilyMembersSlots: Int = 0,
    val isFamilyMember: Boolean = false,
    val isEligibleForTrial: Boolean = false,
    val webBillingDashboard: Async<Unit> = Uninitialized
) : MavericksState
