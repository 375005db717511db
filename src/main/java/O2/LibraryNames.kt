// Library classes under the short names the code uses: Play Billing (k_2, i_2).
@file:Suppress("ClassName", "unused")

package O2

/** Play Billing's product details (k_2) and an offer's pricing phase (i_2) under the short names the code uses. */
typealias k_2 = com.android.billingclient.api.ProductDetails

typealias i_2 = com.android.billingclient.api.ProductDetails.PricingPhase
