/*
 * Runs one of three account actions when invoked with no arguments, chosen by the flag given at
 * construction: navigate by an action, navigate by id, or start an intro free-trial purchase for
 * the current subscription product.
 */
package app.account

import app.billing.PurchaseResult
import app.cancel.ZeroArgFunction
import app.navigation.NavigationUtils
import app.offers.OfferUtils
import app.service.SubscriptionOffer
import com.zalmetix.slopes.ui.account.AccountFragment

class AccountActionHandler(private val fragment: AccountFragment, private val flag: Int)
  : ZeroArgFunction {
  override fun invoke(): Any {
    when (this.flag) {
      0 -> {
        NavigationUtils.safeNavigateByAction(fragment, AccountDirections())
        return Unit
      }
      1 -> {
        NavigationUtils.safeNavigateById(2131361936, fragment)
        return Unit
      }
      else -> {
        val viewModel = fragment.getViewModel()
        val state = viewModel.currentState() as AccountState
        val subscriptionProduct = state.subscriptionProduct
        // Offer stays null when there is no product or when no intro free-trial offer is found;
        // either case skips the purchase.
        var offer: SubscriptionOffer? = null
        if (subscriptionProduct != null) {
          offer = OfferUtils.findIntroFreeTrialOffer(subscriptionProduct)
        }
        val activity = fragment.activity
        val view = fragment.view
        // If the activity or view is already gone, the purchase flow is never launched and nothing
        // on the fragment changes.
        if (subscriptionProduct != null && offer != null && activity != null && view != null) {
          val result = fragment.purchaseAssistant.launchPurchaseFlow(activity, view, subscriptionProduct, offer.offerToken)
          // needsRefresh becomes true only for a SUCCESS result; any other result clears it before
          // the fragment is invalidated.
          fragment.needsRefresh = result === PurchaseResult.SUCCESS
          fragment.invalidate()
        }
        return Unit
      }
    }
  }
}
