/*
 * Handles clicks on SimpleItem_ rows of the premium info screen, with kind selecting the action.
 * Kinds 0 and 1 open auth navigation and log a buy or features event tagged "premium_settings".
 * Kind 2 hands R.id.billingFragment to A1_2.D, kind 3 reads view model state through a
 * FragmentStateCallback, and kind 4 starts a purchase of the family subscription product. Any
 * unlisted kind behaves like kind 0.
 */
package account.state

import android.view.View
import app.analytics.ViewPremiumBuyEvent
import app.analytics.ViewPremiumFeaturesEvent
import app.deeplink.AuthNavigator
import app.epoxy.carousel.ViewBindingHolder
import app.flow.suspend.ViewModelUtils
import app.ui.FragmentStateCallback
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.K1_2

class PremiumInfoClickListener(
    private val kind: Int,
    private val fragment: PremiumInfoFragment
) : g0<SimpleItem_, ViewBindingHolder> {
    override fun c(model: SimpleItem_, holder: ViewBindingHolder, clickedView: View) {
        when {
            kind == 0 -> {
                AuthNavigator.navigate(fragment.requireContext())
                fragment.analytics.track(ViewPremiumBuyEvent("premium_settings"))
            }
            kind == 1 -> {
                AuthNavigator.navigate(fragment.requireContext())
                fragment.analytics.track(ViewPremiumFeaturesEvent("premium_settings"))
            }
            kind == 2 -> A1_2.D(fragment, R.id.billingFragment)
            kind == 3 -> ViewModelUtils.withState(fragment.viewModel, FragmentStateCallback(fragment, 13))
            // The block returns quietly when there is no family product in state, or the fragment
            // has no activity or no view.
            kind == 4 -> ViewModelUtils.withState(fragment.viewModel) {
                val additionalProduct = it.familySubscriptionProduct ?: return@withState
                val activity = fragment.activity ?: return@withState
                val rootView = fragment.view ?: return@withState

                // The offer token is null whenever the lookup returns null; the fragment is
                // invalidated as soon as the purchase call returns.
                fragment.purchaseAssistant.purchase(activity, rootView, additionalProduct, K1_2.R(additionalProduct)?.offerToken)
                fragment.invalidate()
            }
            else -> {
                AuthNavigator.navigate(fragment.requireContext())
                fragment.analytics.track(ViewPremiumBuyEvent("premium_settings"))
            }
        }
    }
}
