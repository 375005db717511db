/*
 * Starts the purchase of one product for the premium upsell sheet in one of two modes. Mode 0, the
 * mode startPurchase uses, launches a CoroutineTask in the fragment's own coroutine scope. Any
 * other mode opens the BillingManager purchase flow directly.
 */
package app.dispatch3

import app.activity.importer.CoroutineTask
import app.cancel.ZeroArgFunction
import app.service.SubscriptionProduct
import app.slopes.util.SlopesUtils
import kotlinx.coroutines.launch

class PurchaseStarter(
    val owner: PremiumUpsellFragment,
    val product: SubscriptionProduct?,
    val mode: Int,
) : ZeroArgFunction {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Launched in the sheet's own scope with its default context and start.
                return owner.launch { CoroutineTask(owner, product, null, 23).invoke(this) }
            }

            else -> {
                val activity = owner.activity
                val view = owner.view
                // The flow starts only when the fragment is attached, has a view and has a
                // product; otherwise the call just returns Unit.
                if (activity != null && view != null && product != null) {
                    // Only products of type subs pass an offer token, the one from
                    // findOfferWithoutDiscount, which may itself be null. One-time products pass
                    // null.
                    val offerId: String? = if (product.productType == "subs") {
                        SlopesUtils.findOfferWithoutDiscount(product)?.offerToken
                    } else {
                        null
                    }

                    owner.purchaseAssistant.launchPurchaseFlow(activity, view, product, offerId)
                }
                return Unit
            }
        }
    }
}
