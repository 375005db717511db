/*
 * Five click listeners for the upsell dialog. Four read the view-model state when clicked and pass
 * one product from it to confirmPurchase. The fifth runs PremiumUpsellHandler3 on the current
 * state.
 */
package app.premium

import android.view.View
import app.flow.suspend.ViewModelUtils
import app.flow.suspend.withState

class UpsellClickListener(private val fragment: PremiumUpsellDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            // The product comes from the state at click time, so it reflects whatever the view
            // model last loaded.
            withState(viewModel) {
                confirmPurchase(it.subscriptionProduct)
            }
        }
    }
}

class UpsellClickListener2(private val fragment: PremiumUpsellDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The clicked view is ignored; only the state decides what is purchased.
        withState(fragment.viewModel) {
            fragment.confirmPurchase(it.householdSubscriptionProduct)
        }
    }
}

class UpsellClickListener3(private val fragment: PremiumUpsellDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        withState(fragment.viewModel) {
            fragment.confirmPurchase(it.bundle7PassProduct)
        }
    }
}

class UpsellClickListener4(private val fragment: PremiumUpsellDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        withState(fragment.viewModel) {
            fragment.confirmPurchase(it.dayPassProduct)
        }
    }
}

class UpsellClickListener5(private val fragment: PremiumUpsellDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            // Family status and subscription origin are read from the state at click time.
            ViewModelUtils.withState(viewModel, PremiumUpsellHandler3(fragment))
        }
    }
}
