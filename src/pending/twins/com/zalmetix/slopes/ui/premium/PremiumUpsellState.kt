/*
 * Holds, as one immutable Mavericks state, the premium upsell UI data: billing product details, a
 * product-load retry count and failure, and subscription, family-slot and trial values.
 */
package com.zalmetix.slopes.ui.premium

import com.airbnb.mvrx.MavericksState
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.billing.PurchaseAssistant
import com.zalmetix.slopes.vo.SubscriptionOrigin

/**
 * Every field has a default, so a no-argument constructor call yields the starting state, and a
 * data-class copy changes only the named fields while keeping the rest.
 */
data class PremiumUpsellState(
    val loadingProductId: String? = null,
    val products: List<ProductDetails> = listOf(),
    val productsRetries: Int = 0,
    val productsError: PurchaseAssistant.FailureInfo? = null,
    val subscriptionProduct: ProductDetails? = null,
    val householdSubscriptionProduct: ProductDetails? = null,
    val dayPassProduct: ProductDetails? = null,
    val bundle7PassProduct: ProductDetails? = null,
    val showBundleOffer: Boolean = false,
    val subscriptionType: SubscriptionOrigin = SubscriptionOrigin.NONE,
    val familyMembersSlots: Int = 0,
    val isEligibleForTrial: Boolean = false
) : MavericksState
