/*
 * Hosts the premium upsell as a full-size bottom sheet that lists purchasable passes and
 * subscriptions and lets the user buy or manage one. A Mavericks view model holds
 * PremiumUpsellState. PremiumUpsellCallback builds the Epoxy list in mode 1, and invalidate
 * reapplies state to the product cards and buttons through mode 2. Card and button clicks go
 * through PurchaseClickListener to startPurchase, which hands off to PurchaseStarter. Billing
 * results come back through the PurchaseListener methods once this fragment is registered with the
 * BillingManager in onCreateView.
 */
package app.dispatch3

import com.zalmetix.slopes.R
import librarymembers.*
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.ExceptionUtils
import app.billing.ProductsError
import app.billing.PurchaseListener
import app.bridge2.ViewModelUtils
import app.deeplink.navigateToLogin
import app.dialogs.DialogButtonListener
import app.effects.ThankYouRunnable
import app.guide.DispatchLambda
import app.guide.LayoutChangeHandler
import app.onboarding.ClassNameProvider
import app.photos.carousel.ViewModelFactory
import app.purchase.PurchaseButtonBinder
import app.service.SubscriptionProduct
import app.startup.CoroutineLauncher
import app.tracks.RecyclerLayoutHandler
import app.ui.base.BaseBottomSheetFragment
import app.ui.base.EpoxySheetFragment
import billing.BillingManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.databinding.FragmentPremiumUpsellDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

class PremiumUpsellFragment : EpoxySheetFragment<FragmentPremiumUpsellDialogBinding>(), PurchaseListener {
    lateinit var vmFactory: PremiumViewModelProvider

    /**
     * Must be set before onCreateView, which registers this fragment on it as the purchase
     * callback; onDestroyView removes that registration.
     */
    lateinit var purchaseAssistant: BillingManager

    /**
     * Set from the fragment arguments in onCreate. When true, buying a product of type inapp first
     * asks for confirmation.
     */
    var warnAgainstConsumables: Boolean = false

    private val presentationMode: BaseBottomSheetFragment.SheetSize = BaseBottomSheetFragment.SheetSize.FULL

    /**
     * Always true here, and exposed as shouldForceSheetInset.
     */
    private val cancelable: Boolean

    /**
     * Built once in init and resolved only on the first read of viewModel.
     */
    private val viewModelLazy: Lazy<PremiumUpsellViewModel>

    init {
        cancelable = true
        val viewModelClass = PremiumUpsellViewModel::class
        val viewModelProvider = ViewModelFactory(viewModelClass, this, viewModelClass, 2)
        viewModelLazy = ViewModelUtils.delegateFactory.createViewModelLazy(
            this,
            PremiumUpsellFragment::viewModel,
            viewModelClass,
            ClassNameProvider(viewModelClass, 9),
            PremiumUpsellState::class,
            false,
            viewModelProvider
        )
    }

    val viewModel: PremiumUpsellViewModel
        get() = viewModelLazy.value

    /** The purchase task's names: its view model, its sign-in prompt and the login screen. */
    fun purchaseViewModel(): PremiumUpsellViewModel = viewModel

    fun dialogs(): PurchaseDialogs = PurchaseDialogs(uiCoordinator)

    fun navigateToLogin() = uiCoordinator.navigateToLogin()

    /** Asks a signed-out buyer to sign in; when signed in, [onLoggedIn] (the billing start) runs at once. */
    class PurchaseDialogs(private val navigator: app.deeplink.ScreenNavigator) {
        // The navigator is cast to RecordFabController, so a coordinator of any other type throws
        // ClassCastException.
        suspend fun showLoginPrompt(messageRes: Int, source: String, onLoggedIn: app.cancel.ZeroArgFunction): app.deeplink.SignInResult =
            (navigator as app.deeplink.RecordFabController).signInWithStringRes(messageRes, source, { onLoggedIn.invoke() }, null)
    }

    override fun createController(): MavericksEpoxyController {
        // Mode 1 of the callback builds the header, reviews and footer models.
        val buildModelsCallback = PremiumUpsellCallback(this, 1)
        // Models are built only while the sheet has its view.
        return MavericksEpoxyController { if (this@PremiumUpsellFragment.binding != null) buildModelsCallback(this) }
    }

    override val recyclerView: EpoxyRecyclerView?
        get() = this.binding?.recyclerView

    // Asks for confirmation before buying a one-time product when warned against consumables
    fun startPurchase(product: SubscriptionProduct?) {
        // The purchase action is built first so that the direct path and the dialog's positive
        // button run the same launch.
        val purchase = PurchaseStarter(this, product, 0)
        // A null product counts as not consumable, so it skips the confirmation and goes straight
        // to the purchase action.
        val isConsumable = product?.productType == "inapp"
        if (this.warnAgainstConsumables && isConsumable) {
            val context = this.context
            // Without a context no dialog is shown, and the early return means the purchase is not
            // started either.
            if (context != null) {
                val alertDialogBuilder = ExceptionUtils.createAlertBuilder(context, 0, R.string.buy_pass_dialog_title, R.string.buy_pass_dialog_message)
                alertDialogBuilder.setPositiveButton(R.string.buy_pass_dialog_positive) { _, _ -> purchase.invoke() }
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, DialogButtonListener(13, this, product))
                alertDialogBuilder.create().show()
            }
            return
        }
        purchase.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both give false.
        this.warnAgainstConsumables = this.arguments?.getBoolean("arg_warn_against_consumables") ?: false
    }

    fun showErrorDialog(messageResId: Int) {
        val context = this.context
        // Does nothing when the fragment has no context. The OK button only dismisses the dialog,
        // since its listener is null; the negative button offers contacting support.
        if (context != null) {
            val alertDialogBuilder = ExceptionUtils.createAlertBuilder(context, 0, R.string.premium_product_manage_subscription_dialog_title, messageResId)
            alertDialogBuilder.setPositiveButton(android.R.string.ok, null)
            alertDialogBuilder.setNegativeButton(R.string.upsell_error_contact_support, DialogButtonListener(12, this, context))
            alertDialogBuilder.create().show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Paired with removeCallback in onDestroyView, so the billing manager holds this fragment
        // as its callback only across the view's lifetime.
        this.purchaseAssistant.purchaseCallback = this
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        this.purchaseAssistant.removeCallback(this)
        // Cancels coroutines still running in the fragment's context, such as a purchase launched
        // by PurchaseStarter, before the view is torn down.
        CoroutineLauncher.cancel(coroutineContext)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        if (binding != null) {
            val secondProductCard = binding.secondProductCard
            val firstProductCard = binding.firstProductCard
            val thirdProductCard = binding.thirdProductCard
            val fourthProductCard = binding.fourthProductCard
            val recyclerView = binding.recyclerView
            val root = binding.root
            // Five colours are blended top to bottom as the sheet's background.
            root.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    this.resources.getColor(R.color.premium_gradient_1, null),
                    this.resources.getColor(R.color.premium_gradient_2, null),
                    this.resources.getColor(R.color.premium_gradient_3, null),
                    this.resources.getColor(R.color.premium_gradient_4, null),
                    this.resources.getColor(R.color.premium_gradient_5, null)
                )
            )
            // DemService gets a threshold of 150 dp converted to pixels; at a density of 3.0 that
            // is 450 px. The scroll listener and the layout-change listener share this one
            // instance.
            val demService = DemService(binding, this.resources.displayMetrics.density * 150.0F)
            recyclerView.addOnScrollListener(RecyclerLayoutHandler(1, demService))
            recyclerView.addOnLayoutChangeListener(LayoutChangeHandler(7, demService))
            // Each card's purchase button is bound, and the card itself gets a click listener
            // whose index picks the product. The fourth card maps to the subscription, the third
            // to the household subscription, the first to the 7 pass bundle and the second to the
            // day pass. The standalone button gets index 4, the manage-subscription action.
            PurchaseButtonBinder.bind(this, fourthProductCard.purchaseButton)
            fourthProductCard.setOnClickListener(PurchaseClickListener(this, 0))
            PurchaseButtonBinder.bind(this, thirdProductCard.purchaseButton)
            thirdProductCard.setOnClickListener(PurchaseClickListener(this, 1))
            PurchaseButtonBinder.bind(this, firstProductCard.purchaseButton)
            firstProductCard.setOnClickListener(PurchaseClickListener(this, 2))
            PurchaseButtonBinder.bind(this, secondProductCard.purchaseButton)
            secondProductCard.setOnClickListener(PurchaseClickListener(this, 3))
            binding.button.setOnClickListener(PurchaseClickListener(this, 4))
        }
    }

    override fun onPurchaseComplete(status: ProductsError) {
        // Shows the result with true as the second argument, then invalidate reruns the state
        // render.
        showInfoDialog(status, true)
        invalidate()
    }

    override fun invalidate() {
        super.invalidate()
        // Mode 2 of the callback applies the current state to the cards and buttons and handles
        // the one-shot fields.
        ViewModelUtils.observe(viewModel, PremiumUpsellCallback(this, 2))
    }

    override fun showThankYou(productName: String?) {
        val binding = this.binding
        if (binding != null) {
            val thankYouView = binding.thankYouView
            val confettiView = binding.confettiView
            val afterThankYou = DispatchLambda(27, this, productName)
            // Posted to the thank-you container so it runs in a later main-thread message rather
            // than inside this call. Nothing happens when there is no binding.
            thankYouView.container.post(ThankYouRunnable(6, thankYouView, confettiView, afterThankYou))
        }
    }

    override fun getTheme(): Int {
        return R.style.PremiumUpsellSheetTheme
    }

    override val shouldForceSheetInset: Boolean
        get() = this.cancelable

    override val sheetSize: BaseBottomSheetFragment.SheetSize
        get() = this.presentationMode

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPremiumUpsellDialogBinding {
        // Inflated without attaching to the container, which leaves placing the root view to the
        // caller.
        val binding: FragmentPremiumUpsellDialogBinding = FragmentPremiumUpsellDialogBinding.bind(inflater.inflate(R.layout.fragment_premium_upsell_dialog, container, false))
        return binding
    }

    companion object {
        // Title, date and body string resources of each app review shown in the carousel
        val reviewThemes: List<Triple<Int, Int, Int>> = listOf(
            Triple(R.string.premium_review_1_title, R.string.premium_review_1_date, R.string.premium_review_1_text),
            Triple(R.string.premium_review_2_title, R.string.premium_review_2_date, R.string.premium_review_2_text),
            Triple(R.string.premium_review_3_title, R.string.premium_review_3_date, R.string.premium_review_3_text),
            Triple(R.string.premium_review_4_title, R.string.premium_review_4_date, R.string.premium_review_4_text),
            Triple(R.string.premium_review_5_title, R.string.premium_review_5_date, R.string.summary_timeline_climb_label),
            Triple(R.string.premium_review_6_title, R.string.premium_review_6_date, R.string.premium_review_6_text),
            Triple(R.string.premium_review_7_title, R.string.premium_review_7_date, R.string.premium_review_7_text),
            Triple(R.string.premium_review_8_title, R.string.premium_review_8_date, R.string.premium_review_8_text),
            Triple(R.string.premium_review_9_title, R.string.premium_review_9_date, R.string.premium_review_9_text),
            Triple(R.string.premium_review_10_title, R.string.premium_review_10_date, R.string.premium_review_10_text),
            Triple(R.string.premium_review_11_title, R.string.premium_review_11_date, R.string.premium_review_11_text),
            Triple(R.string.premium_review_12_title, R.string.premium_review_12_date, R.string.premium_review_12_text)
        )
    }
}
