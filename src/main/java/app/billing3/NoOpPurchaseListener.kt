/*
 * Implements the purchase-update callback with a body that ignores every result and purchase list
 * it receives.
 */
package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

internal object NoOpPurchaseListener : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) = Unit
}
