// The purchase flow holder (billing.BillingManager, what the injector sets from
// provideSubscriptionManager()) under the name the account screen declares, with the listener
// calls that screen makes.
package purchases

import app.billing.ProductsError
import app.billing.PurchaseListener

typealias PurchaseAssistant = billing.BillingManager

/** The screen that hears how the purchase flow ends (the manager's purchase callback). */
var PurchaseAssistant.listener: Any?
    get() = purchaseCallback
    set(value) { purchaseCallback = value }

/** Clears the listener only if it is still [listener]. */
fun PurchaseAssistant.decoupleListener(listener: PurchaseListener) = removeCallback(listener)

/** How a purchase flow ended: [error] is null when it succeeded. */
class PurchaseHelper(val error: ProductsError?)

/**
 * A purchase listener that takes the end of the flow as one [onPurchase] call, and is told when
 * the screen's text input changes.
 */
interface BillingConnectionListener : PurchaseListener {
    fun onPurchase(helper: PurchaseHelper)
    fun onTextChanged(value: String)

    override fun onPurchaseResult(error: ProductsError?) = onPurchase(PurchaseHelper(error))
}
