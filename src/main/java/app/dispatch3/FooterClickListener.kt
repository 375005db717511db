package app.dispatch3

import android.view.View
import app.ui.decor.CardBindingHolder
import app.util7.CommonUtils
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.api.BackendUrls
import com.zalmetix.slopes.ui.premium.PremiumFooterItem_

/**
 * The premium sheet footer's links by [mode]: 0 the terms of service, 1 the privacy policy, 2 the
 * help centre (learn more), 3 restores purchases (the store's purchases are queried again and
 * synced with the account).
 */
class FooterClickListener(private val fragment: PremiumUpsellFragment, private val mode: Int) :
    OnModelClickListener<PremiumFooterItem_, CardBindingHolder> {
    override fun onClick(model: PremiumFooterItem_?, parentView: CardBindingHolder?, clickedView: View?, position: Int) {
        when (mode) {
            0 -> CommonUtils.openCustomTab(fragment.context, "https://app-home.example/mobile/terms.html")
            1 -> CommonUtils.openCustomTab(fragment.context, BackendUrls.server("privacy", "https://skitracker.example/privacy"))
            2 -> fragment.supportHelper.showHelp(fragment.context)
            else -> fragment.viewModel.billingManager.queryPurchases()
        }
    }
}
