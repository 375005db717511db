package app.billing

import app.util4.AppLog
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Receives the result of one queryPurchasesAsync call of [owner]: queryType 0 is the
 * subscription query, any other value the in-app query. Codes -1 and 2 retry through the owner's
 * backed-off retry; other failures are logged and dropped.
 */
internal class PurchasesQueryCallback(
    private val owner: PurchaseManager,
    private val queryType: Int,
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val kind = if (queryType == 0) "Subs" else "In-app"
        when (billingResult.responseCode) {
            -1, 2 -> {
                AppLog.log.warn("Failed to query purchases ($kind). Retrying. Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
                owner.scheduleRetry()
            }
            0 -> {
                AppLog.log.debug("Query purchases ($kind): Size ${purchases.size}")
                // Only the subscription result replaces the kept purchases, so the in-app query
                // never overwrites them.
                if (queryType == 0) owner.purchases = purchases
                owner.processPurchases(purchases)
            }
            else -> AppLog.log.warn("Failed to query purchases ($kind). Response code: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }
}
