/*
 * Two zero-argument function objects around buying a product. One launches a background task for
 * the product on the fragment and returns its Job. The other starts the billing flow directly once
 * the activity, view and product are all present.
 */
package app.premium

import app.billing.Product
import librarymembers.type
import app.factory.BackgroundTaskLambda
import com.google.android.gms.internal.measurement.K1_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PurchaseLaunchLambda(
    private val fragment: PremiumUpsellDialogFragment,
    private val product: Product?
) : () -> Job {
    override fun invoke(): Job {
        // Returning the Job lets the caller cancel or wait on the purchase task.
        return fragment.launch(block = BackgroundTaskLambda(fragment, product, null, 21))
    }
}

class PurchaseLambda(
    private val fragment: PremiumUpsellDialogFragment,
    private val product: Product?
) : () -> Unit {
    /** The purchase body's form: [mode] 1, the billing start (the only mode it builds). */
    constructor(fragment: PremiumUpsellDialogFragment, product: Product?, mode: Int) : this(fragment, product)

    override fun invoke() {
        val activity = fragment.activity
        val view = fragment.view
        // Any null among activity, view or product skips the purchase silently, for example once
        // the fragment is detached.
        if (activity != null && view != null && product != null) {
            // Only subscriptions carry an offer token
            val offerToken = if (product.type == "subs") K1_2.R(product)?.offerToken else null

            // offerToken stays null for products whose type is not "subs".
            fragment.purchaseAssistant.launchPurchaseFlow(activity, view, product, offerToken)
        }
    }
}
