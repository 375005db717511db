/*
 * Shows the premium upsell as a full-screen bottom sheet with four product cards over a gradient
 * background. Each card reads its product from the view model state when tapped and goes through
 * purchaseProduct, which may ask for confirmation before calling the view model. While its view
 * exists, the fragment is the purchase assistant's target. As a ProductListener it shows billing
 * events in an info dialog and redraws, and it plays a reveal animation for a finished purchase
 * before telling the view model. invalidate disables every card while a product is loading.
 */
package app.premium

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentPremiumUpsellDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.simpleController
import com.github.razir.progressbutton.bindProgressButton
import app.display.BaseBottomSheetFragment
import app.display.BaseEpoxyBottomSheetFragment
import app.billing.Product
import librarymembers.type
import app.billing2.PurchaseAssistant
import app.billing3.BillingEvent
import app.billing3.ProductListener
import app.ui.createStyledBuilder
import javax.inject.Inject
import kotlinx.coroutines.cancel

class PremiumUpsellDialogFragment :
    BaseEpoxyBottomSheetFragment<FragmentPremiumUpsellDialogBinding>(),
    ProductListener {

    override val displayMode = BaseBottomSheetFragment.ExpansionMode.FULL

    override val fullscreenEnabled = true

    /**
     * Follows the nullable binding, so it is null whenever binding is.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.listRecyclerView
    /**
     * Mavericks scopes this view model to the fragment, so it survives configuration changes with
     * it.
     */
    val viewModel: PremiumUpsellViewModel by fragmentViewModel()

    /**
     * Set once in onCreate; when true, buying a consumable needs an extra confirmation.
     */
    private var warnAgainstConsumables = false

    @Inject lateinit var tracker: Tracker

    @Inject lateinit var purchaseAssistant: PurchaseAssistant

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentPremiumUpsellDialogBinding {
        // Inflates without attaching to the container, leaving attachment to the caller, then
        // binds the views.
        return FragmentPremiumUpsellDialogBinding.bind(inflater.inflate(R.layout.fragment_premium_upsell_dialog, container, false))
    }

    override fun createController(): MavericksEpoxyController =
        simpleController {

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key both fall back to false.
        warnAgainstConsumables = arguments?.getBoolean("arg_warn_against_consumables") ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered before the view is built so purchase callbacks reach this fragment for the
        // whole view lifetime; undone in onDestroyView.
        purchaseAssistant.target = this
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Detaches first so no callback reaches a torn-down view, then cancels the job in the
        // lifecycle coroutine context before the base teardown.
        purchaseAssistant.detachFromTarget(this)
        lifecycleCoroutineContext.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a binding there is nothing to wire, so setup stops here.
        val binding = binding ?: return

        val firstProductCard = binding.firstProductCard
        val secondProductCard = binding.secondProductCard
        val thirdProductCard = binding.thirdProductCard
        val fourthProductCard = binding.fourthProductCard

        val recyclerView = binding.listRecyclerView
        val rootView = binding.root

        // GradientDrawable spreads these five colors evenly from top to bottom.
        val bgSet = intArrayOf(
            ResourcesCompat.getColor(resources, 2131100790, null),
            ResourcesCompat.getColor(resources, 2131100791, null),
            ResourcesCompat.getColor(resources, 2131100792, null),
            ResourcesCompat.getColor(resources, 2131100793, null),
            ResourcesCompat.getColor(resources, 2131100795, null)
        )

        rootView.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            bgSet
        )

        // Fades the product header out over the first 150dp of list scrolling.
        val fadeDistance = resources.displayMetrics.density * 150f
        // Example: at density 2 the fade distance is 300px, so an offset of 150 gives alpha 0.5,
        // and an offset of 400 is clamped to 1, giving alpha 0.
        val updateScrollFade = {
            val offset = binding.listRecyclerView.computeVerticalScrollOffset()
            binding.productsXScrollView.alpha = 1f - (offset / fadeDistance).coerceIn(0f, 1f)
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateScrollFade()
            }
        })
        // The offset can also change on relayout without a scroll event, so the fade is recomputed
        // there too, including on first layout.
        recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateScrollFade() }

        // Ties the button's progress drawable to this fragment's lifecycle so it can animate while
        // a purchase loads.
        bindProgressButton(fourthProductCard.purchaseButton)
        // withState reads the state at tap time, so the card buys whatever product is loaded then,
        // or passes null if none is. Mapping: fourth is subscription, third household, first day
        // pass, second bundle.
        fourthProductCard.setOnClickListener { withState(viewModel) { purchaseProduct(it.subscriptionProduct) } }

        bindProgressButton(thirdProductCard.purchaseButton)
        thirdProductCard.setOnClickListener { withState(viewModel) { purchaseProduct(it.householdSubscriptionProduct) } }

        bindProgressButton(firstProductCard.purchaseButton)
        firstProductCard.setOnClickListener { withState(viewModel) { purchaseProduct(it.dayPassProduct) } }

        bindProgressButton(secondProductCard.purchaseButton)
        secondProductCard.setOnClickListener { withState(viewModel) { purchaseProduct(it.bundle7PassProduct) } }

        // Continue only closes the sheet and starts no purchase.
        binding.continueButton.setOnClickListener {
            dismiss()
        }
    }

    // Asks for confirmation before buying a consumable when the caller requested a warning.
    fun purchaseProduct(product: Product?) {
        // Deferred so that it runs either at once or from the dialog's positive button.
        val purchase = { viewModel.purchase(requireActivity(), product) }
        // A null product has a null type, so it counts as non-consumable and goes straight to
        // purchase.
        val isConsumable = product?.type == "inapp"
        if (warnAgainstConsumables && isConsumable) {
            // With no context, neither the purchase nor the cancel runs, and the method still
            // returns.
            context?.let { context ->
                val builder = context.createStyledBuilder(0, 2132018425, 2132018423)
                builder.setPositiveButton(2132018424) { _, _ -> purchase() }
                builder.setNegativeButton(android.R.string.cancel) { _, _ ->
                    viewModel.cancelPurchase(product)
                }
                builder.create().show()
            }
            return
        }
        purchase()
    }

    /**
     * OK only closes the dialog, while the negative button opens feedback through the view model
     * using the same context.
     */
    fun showErrorDialog(messageRes: Int) {
        context?.let { context ->
            val builder = context.createStyledBuilder(0, 2132018412, messageRes)
            builder.setPositiveButton(android.R.string.ok, null)
            builder.setNegativeButton(2132019313) { _, _ ->
                viewModel.sendFeedback(context)
            }
            builder.create().show()
        }
    }

    override fun getThemeResId(): Int = R.style.Theme_Slopes_BottomSheet

    /**
     * The parameter is a billing event, not only an error; after the dialog, invalidate refreshes
     * the enabled state of the cards.
     */
    override fun onProductEvent(error: BillingEvent) {
        showInfoDialog(error, true)
        invalidate()
    }

    /**
     * Without a binding there is no animation, and onPurchaseCompleted is not called; otherwise
     * the callback is handed to performReveal.
     */
    override fun showThankYou(productId: String) {
        val binding = binding ?: return
        binding.thankYouView.performReveal(confettiView = binding.confettiView) {
            viewModel.onPurchaseCompleted(productId)
        }
    }

    /**
     * Cards are enabled only while loadingProductId is null; once any product id is set, all four
     * turn off, which blocks a second purchase from starting.
     */
    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            val binding = binding ?: return@withState
            val idle = state.loadingProductId == null
            binding.firstProductCard.isEnabled = idle
            binding.secondProductCard.isEnabled = idle
            binding.thirdProductCard.isEnabled = idle
            binding.fourthProductCard.isEnabled = idle
        }
    }
    
    /**
     * One shared table of twelve triples, held in the companion so every dialog instance uses the
     * same list.
     */
    companion object {
        // String resource ids, three per entry.
        val priceLabelIds = listOf(
            Triple(
                    2132018460,
                    2132018458,
                    2132018459
                    ),
            Triple(
                    2132018478,
                    2132018476,
                    2132018477
            ),
            Triple(
                    2132018472,
                    2132018470,
                    2132018471
            ),
            Triple(
                    2132018454,
                    2132018452,
                    2132018453
            ),
            Triple(
                    2132018451,
                    2132018449,
                    2132018450
            ),
            Triple(
                    2132018466,
                    2132018464,
                    2132018465
            ),
            Triple(
                    2132018463,
                    2132018461,
                    2132018462
            ),
            Triple(
                    2132018445,
                    2132018443,
                    2132018444
            ),
            Triple(
                    2132018457,
                    2132018455,
                    2132018456
            ),
            Triple(
                    2132018469,
                    2132018467,
                    2132018468
            ),
            Triple(
                    2132018448,
                    2132018446,
                    2132018447
            ),
            Triple(
                    2132018475,
                    2132018473,
                    2132018474
            ),
        )
    }
}
