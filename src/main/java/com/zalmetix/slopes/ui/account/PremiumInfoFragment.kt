/*
 * Shows the premium info list and lets the user manage a subscription through the store it came
 * from. The fragment registers itself as the billing manager's purchase callback in onCreateView
 * and removes itself in onDestroyView. For a web subscription, management takes two steps: the
 * view model loads the dashboard link, then invalidate opens it on success or shows the error on
 * failure. A purchase refreshes the screen, and one product also prompts sign-in.
 */
package com.zalmetix.slopes.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.account.ExportHolder
import app.account.PremiumInfoClickHandler
import app.account.PremiumInfoState
import app.account.PremiumInfoViewModel
import app.account.ScreenModelBuilder
import app.billing.ProductsError
import app.billing.PurchaseListener
import app.deeplink.RecordFabController
import app.library.DialogClickListener
import app.records.ShareTarget
import app.startup.CoroutineLauncher
import app.toolbar.ToolbarMenuListener
import app.ui.base.BaseGridFragment
import app.ui.base.CoreUtils
import app.ui.base.PageConfig
import app.ui.base.UiUtilsKt
import app.util7.CommonUtils
import app.util7.TimeFormatter
import billing.BillingManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.lifecycle.lifecycleScope
import com.zalmetix.slopes.databinding.FragmentRecyclerViewBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import com.mapbox.common.b_2
import androidx.viewbinding.ViewBinding
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject

class PremiumInfoFragment : BaseGridFragment(R.layout.fragment_recycler_view), PurchaseListener {

    val pageConfig: PageConfig = PageConfig(false)

    val viewModel: PremiumInfoViewModel by fragmentViewModel()

    @Inject
    lateinit var vmFactory: ExportHolder

    @Inject
    lateinit var slopesTimeFormatter: TimeFormatter

    @Inject
    lateinit var purchaseAssistant: BillingManager

    override val recyclerView: EpoxyRecyclerView?
        get() = (binding as FragmentRecyclerViewBinding?)?.recyclerView

    override fun createController(): MavericksEpoxyController {
        return CoreUtils.createScreenController(this, viewModel, ScreenModelBuilder(3, this))
    }

    /**
     * The title argument goes to b_2.e. The item's title is then set to the premium features
     * string, and taps go to PremiumInfoClickHandler kind 1.
     */
    fun buildItem(title: String): SimpleItem_ {
        val item = b_2.e(title)
        item.title(getString(R.string.premium_features_title))
        item.clickListener(PremiumInfoClickHandler(this, 1))
        return item
    }

    /** Adds a spacer of the list's standard gap under [id]. */
    @JvmName("addSpacerTo")
    fun addSpacer(controller: EpoxyController, id: String) {
        // The height is read from the dimension resource on each call, so it follows the current
        // configuration.
        controller.add(b_2.f(id).height(resources.getDimensionPixelSize(R.dimen.settings_top_spacer)))
    }

    /**
     * A timestamp that falls on today's date shows only the time. Any other day shows a long
     * localized date, so a time from yesterday appears as the full date with no time.
     */
    fun formatDate(date: ZonedDateTime): String =
        if (date.toLocalDate() == LocalDate.now()) {
            slopesTimeFormatter.formatTime(date.toLocalDateTime(), false)
        } else {
            longDateFormatter.format(date.toLocalDate())
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the view is built so that purchase events reach this fragment. onDestroyView
        // removes it again.
        purchaseAssistant.purchaseCallback = this
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentRecyclerViewBinding?)?.toolbar?.let { toolbar ->
            toolbar.inflateMenu(R.menu.premium_info)
            toolbar.setOnMenuItemClickListener(ToolbarMenuListener(4, this, toolbar))
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentRecyclerViewBinding.bind(view)
    }

    override val topInsetView: View? get() = recyclerView
    override val bottomNavState: UiUtilsKt get() = pageConfig
    override fun getToolbarTitle(): String = getString(R.string.premium_info_title)

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            val request = state.webBillingDashboard
            if (request is Success) {
                CommonUtils.openCustomTab(context, request() as String)
            } else if (request is Fail) {
                showErrorMessage(request.error)
            }
        }
    }

    /**
     * The manage-subscription row (PremiumInfoClickHandler kind 3), as the premium sheet's manage
     * button does it (PremiumUpsellCallback kind 0): a family member is told the owner manages it;
     * otherwise the store the subscription came from shows its page (a web subscription's billing
     * dashboard link is asked for, and [invalidate] opens it).
     */
    fun showUpdatedSlopesState(state: PremiumInfoState) {
        // Without access state the method does nothing.
        val access = state.accessState ?: return
        if (access.isFamilyMember) {
            showErrorDialog(R.string.premium_product_manage_family_member_subscription_dialog_message)
            return
        }
        // The when covers all five targets, so each one has its own outcome.
        when (access.currentSubscriptionType) {
            ShareTarget.GOOGLE -> CommonUtils.openCustomTab(context, "https://play.google.com/store/account/subscriptions")
            ShareTarget.APPLE -> CommonUtils.openCustomTab(context, "https://support.apple.com/billing")
            ShareTarget.WEB -> viewModel.loadWebBillingDashboard()
            ShareTarget.OTHER -> showErrorDialog(R.string.premium_product_manage_other_subscription_dialog_message)
            ShareTarget.NONE -> showErrorDialog(R.string.premium_product_manage_none_subscription_dialog_message)
        }
    }

    fun showErrorDialog(@StringRes message: Int) {
        context?.let { context ->
            val builder = MaterialAlertDialogBuilder(context)
                .setTitle(R.string.alert_dialog_title_could_not_complete)
                .setMessage(message)
            builder.setPositiveButton(android.R.string.ok, null)
            // The contact-us button passes this fragment and the context to DialogClickListener
            // kind 21, while OK just dismisses.
            builder.setNegativeButton(R.string.button_contact_us, DialogClickListener(21, this, context))
            builder.create().show()
        }
    }

    companion object {
        /**
         * Built once and shared by all instances. Its locale is the default format locale at the
         * time the companion object is initialized.
         */
        private val longDateFormatter =
            DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
    }

    override fun onProductsError(error: ProductsError) {
        showMessageDialog(this, error)
    }

    override fun onPurchased(productId: String) {
        // Rebuilds the screen first. Then, for the one household product, it asks the UI
        // coordinator to show the sign-in prompt.
        invalidate()
        if (productId == "com.zalmetix.slopes.householdpass") {
            (uiCoordinator as RecordFabController).showSignInPrompt()
        }
    }

    override fun onDestroyView() {
        // Undoes the registration made in onCreateView. Both steps run before super, while the
        // view lifecycle scope is still available.
        purchaseAssistant.removeCallback(this)
        CoroutineLauncher.cancel(viewLifecycleOwner.lifecycleScope)
        super.onDestroyView()
    }
}
