package com.zalmetix.slopes.ui.account

import android.content.Context
import androidx.navigation.findNavController
import app.account.AccountState
import app.billing.ProductsError
import app.ui.base.BaseFragment
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import purchases.PurchaseHelper

/**
 * The account tab's list: the signed-in user (or log in), then one row for each account screen;
 * developer options only for employees. [context] gives the rows' titles.
 */
class AccountFactory(private val context: Context) {
    fun buildModels(controller: EpoxyController, state: AccountState) {
        val user = state.user
        if (user.isLoggedIn) {
            controller.row("user", user.fullName, R.id.manageAccountFragment)
        } else {
            controller.row("login", context.getString(R.string.login), R.id.loginFragment)
        }
        controller.row("premium", context.getString(R.string.account_row_premium), R.id.premiumInfoFragment)
        controller.row("integrations", context.getString(R.string.account_row_integrations), R.id.integrationsFragment)
        controller.row("app-settings", context.getString(R.string.account_row_app_settings), R.id.appSettingsFragment)
        controller.row("notifications", context.getString(R.string.account_row_notifications), R.id.notificationsFragment)
        controller.row("offline-maps", context.getString(R.string.account_row_offline_maps), R.id.offlineMapsSettingsFragment)
        controller.row("merch", context.getString(R.string.account_row_merch), R.id.merchFragment)
        controller.row("troubleshooting", context.getString(R.string.account_row_troubleshooting), R.id.troubleshootingFragment)
        controller.row("acknowledgements", context.getString(R.string.account_row_acknowledgements), R.id.acknowledgementsFragment)
        if (user.isEmployee) {
            controller.row("developer-options", context.getString(R.string.action_developer_options), R.id.developerOptionsFragment)
        }
    }

    private fun EpoxyController.row(id: String, title: String, destination: Int) {
        add(SimpleItem_().id(id).title(title).clickListener { view -> view.findNavController().navigate(destination) })
    }
}

/** Shows how a purchase ended: an error in a dialog (with a way to contact support); success shows in the rebuilt list. */
fun BaseFragment.showPurchaseResult(helper: PurchaseHelper) {
    val error: ProductsError = helper.error ?: return
    BaseFragment.showMessageDialog(this, error)
}
