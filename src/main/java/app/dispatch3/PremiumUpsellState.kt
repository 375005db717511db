/*
 * Holds the upsell screen's state as one immutable value: the loaded products with their error and
 * retry count, the product chosen for each offer, and the user's access fields. Every field has a
 * default, and StateReducer id 0 rewrites only the four access fields through copy.
 */
package app.dispatch3

import app.billing.ProductsError
import app.records.ShareTarget
import app.service.SubscriptionProduct

data class PremiumUpsellState(
   val loadingProductId: String? = null,
   val products: List<SubscriptionProduct> = emptyList(),
   val productsRetries: Int = 0,
   val productsError: ProductsError? = null,
   val subscriptionProduct: SubscriptionProduct? = null,
   val householdSubscriptionProduct: SubscriptionProduct? = null,
   val dayPassProduct: SubscriptionProduct? = null,
   val bundle7PassProduct: SubscriptionProduct? = null,
   val showBundleOffer: Boolean = false,
   val currentSubscriptionType: ShareTarget = ShareTarget.NONE,
   val allowedFamilyMembersSlots: Int = 0,
   val isFamilyMember: Boolean = false,
   val isEligibleForTrial: Boolean = false,
   val webBillingDashboard: M2.b_2<*> = M2.i0_2,
) : M2.F_2
