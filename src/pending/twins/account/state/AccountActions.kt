/*
 * A no-argument callback bound to an account fragment, where kind picks the action: 0 and 1 pass
 * the fragment to A1_2 calls, and any other value launches the subscription purchase. The purchase
 * branch reads the product from the view model state and marks the fragment dirty only on a
 * successful result.
 */
package account.state

import app.billing3.PurchaseResult
import com.zalmetix.slopes.ui.account.AccountFragment
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2

class AccountActions(
    private val fragment: AccountFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> A1_2.E(fragment, FeedbackHost())
            1 -> A1_2.D(fragment, 2131361921)
            else -> {
                val product = (fragment.viewModel.state as AccountState).subscriptionProduct
                val details = product?.let { K1_2.S(it) }
                val activity = fragment.getActivity()
                val view = fragment.getView()
                // If any piece is missing, such as no loaded product or a detached fragment, the
                // click does nothing.
                if (product != null && details != null && activity != null && view != null) {
                    val result = fragment.purchaseAssistant.launchPurchaseFlow(
                        activity,
                        view,
                        product,
                        details.offerToken
                    )
                    fragment.dirty = result == PurchaseResult.SUCCESS
                    fragment.invalidate()
                }
            }
        }
    }
}
