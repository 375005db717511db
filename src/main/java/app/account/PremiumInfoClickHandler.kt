package app.account

import android.view.View
import analytics.ViewPremiumBuyEvent
import analytics.ViewPremiumFeaturesEvent
import billing.findOfferWithoutDiscount
import app.bridge2.withState
import app.deeplink.scheduleRefresh
import app.ui.decor.CardBindingHolder
import app.util4.CommonUtils
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.PremiumInfoFragment
import com.zalmetix.slopes.ui.epoxy.SimpleItem_

/**
 * One listener type serves several items, and branch picks the action. Branch 0 and any unlisted
 * value do the same thing: show the upsell sheet (scheduleRefresh), then track a buy event.
 * Branch 2 (the manage-family row) opens the family screen; branch 3 (the manage-subscription row)
 * opens the subscription's store page (PremiumInfoFragment.showUpdatedSlopesState).
 */
class PremiumInfoClickHandler(
    private val fragment: PremiumInfoFragment,
    private val branch: Int,
) : f0_2<SimpleItem_, CardBindingHolder> {
    override fun d(
        model: SimpleItem_,
        bindingHolder: CardBindingHolder,
        view: View,
    ) {
        when (branch) {
            0 -> {
                fragment.uiCoordinator.scheduleRefresh()
                fragment.analyticsManager.track(ViewPremiumBuyEvent("premium_settings"))
            }
            1 -> {
                fragment.uiCoordinator.scheduleRefresh()
                fragment.analyticsManager.track(ViewPremiumFeaturesEvent("premium_settings"))
            }
            2 -> CommonUtils.navigateToAction(R.id.actionOpenManageSubscription, fragment)
            3 -> withState(fragment.viewModel, fragment::showUpdatedSlopesState)
            // The purchase starts only if a family plan exists and the fragment still has an
            // activity and a view. Otherwise the click does nothing.
            4 -> withState(fragment.viewModel) { state ->
                state.familySubscriptionProduct?.let { plan ->
                    fragment.activity?.let { activity ->
                        fragment.view?.let { fragmentView ->
                            fragment.purchaseAssistant.launchPurchaseFlow(
                                activity,
                                fragmentView,
                                plan,
                                plan.findOfferWithoutDiscount()?.offerToken,
                            )
                            fragment.invalidate()
                        }
                    }
                }
                Unit
            }
            else -> {
                fragment.uiCoordinator.scheduleRefresh()
                fragment.analyticsManager.track(ViewPremiumBuyEvent("premium_settings"))
            }
        }
    }
}
