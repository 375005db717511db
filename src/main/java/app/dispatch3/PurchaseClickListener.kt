/*
 * Turns a click on the premium upsell sheet into a purchase or a manage-subscription action,
 * chosen by the index the listener was built with. Indices 0 to 3 read the current state
 * synchronously and pass one of its products, which may be null, to startPurchase. Any other index
 * runs PremiumUpsellCallback in mode 0 through ViewModelUtils.observe.
 */
package app.dispatch3

import android.view.View
import app.bridge2.ViewModelUtils
import com.airbnb.mvrx.withState

class PurchaseClickListener(val owner: PremiumUpsellFragment, val view: Int) : View.OnClickListener {
    override fun onClick(clicked: View?) {
        when (view) {
            0 -> {
                val state = withState(owner.viewModel) { it }
                owner.startPurchase(state.subscriptionProduct)
            }
            1 -> {
                val state = withState(owner.viewModel) { it }
                owner.startPurchase(state.householdSubscriptionProduct)
            }
            2 -> {
                val state = withState(owner.viewModel) { it }
                owner.startPurchase(state.bundle7PassProduct)
            }
            3 -> {
                val state = withState(owner.viewModel) { it }
                owner.startPurchase(state.dayPassProduct)
            }
            else -> ViewModelUtils.observe(owner.viewModel, PremiumUpsellCallback(owner, 0))
        }
    }
}
