/*
 * Handles the results of the two purchase queries sent by BillingManager.queryPurchases, one
 * instance per query. queryType 0 marks the subscription query and any other value the in-app one.
 * Both retry through owner.scheduleRetry on -1 or 2, process the list on 0 and only log other
 * codes. Only the subscription result is also stored in owner.purchases.
 */
package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import logging.Logger3

internal class PurchaseQueryCallback(
    private val owner: BillingManager,
    private val queryType: Int,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // Any queryType other than 0 is handled as in-app.
        when (this.queryType) {
            0 -> {
                when (billingResult.responseCode) {
                    -1, /* always retry */
                    2 -> {
                        Logger3.logger.warning("Failed to query purchases (Subs). Retrying. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                        owner.scheduleRetry()
                    }

                    0 -> {
                        Logger3.logger.debug("Query purchases (Subs): Size ${purchases.size}")
                        // Only the subscription query replaces owner.purchases; an empty
                        // successful result replaces it with an empty list.
                        owner.purchases = purchases
                        owner.processPurchases(purchases)
                    }

                    else -> {
                        Logger3.logger.warning("Failed to query purchases (Subs). Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    }
                }
            }

            else -> {
                when (billingResult.responseCode) {
                    -1, /* always retry */
                    2 -> {
                        Logger3.logger.warning("Failed to query purchases (In-app). Retrying. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                        // The retry re-runs the owner's product details query, not this purchase
                        // query.
                        owner.scheduleRetry()
                    }

                    0 -> {
                        Logger3.logger.debug("Query purchases (In-app): Size ${purchases.size}")
                        // In-app results are processed but never stored in owner.purchases.
                        owner.processPurchases(purchases)
                    }

                    else -> {
                        Logger3.logger.warning("Failed to query purchases (In-app). Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                    }
                }
            }
        }
    }
}
