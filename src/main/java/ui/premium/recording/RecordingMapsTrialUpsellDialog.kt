/*
 * A bottom sheet that offers the season pass free trial and starts the purchase from its button. A
 * tap reads the view model's state: with no trial offer it shows the retry dialog; otherwise it
 * launches the billing purchase flow for that product with its introductory free-trial offer
 * token. The sheet registers itself as the billing manager's purchase callback when its view is
 * created and removes that registration when the view is destroyed. Purchase errors are shown in
 * an info dialog, and each result or refresh request ends in an empty re-render.
 */
package ui.premium.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.billing.ProductsError
import app.billing.PurchaseListener
import app.navigation.LocalDialog
import app.navigation.SlopesNavigator
import app.slopes.util.SlopesUtils
import billing.BillingManager as PurchaseAssistant
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecordingMapsTrialUpsellDialogBinding
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren

/**
 * Implements PurchaseListener so the billing manager can report purchase outcomes and refresh
 * requests back to this sheet.
 */
class RecordingMapsTrialUpsellDialog : BaseBottomSheetFragment<FragmentRecordingMapsTrialUpsellDialogBinding>(), PurchaseListener {
    /**
     * Read by the view model's companion factory, so it must be injected before the view model is
     * first accessed.
     */
    @Inject lateinit var vmFactory: RecordingMapsTrialUpsellViewModel.ViewModelFactory
    @Inject lateinit var purchaseAssistant: PurchaseAssistant
    @Inject lateinit var navigator: SlopesNavigator

    private val viewModel: RecordingMapsTrialUpsellViewModel by fragmentViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentRecordingMapsTrialUpsellDialogBinding.bind(inflater.inflate(R.layout.fragment_recording_maps_trial_upsell_dialog, container, false))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before the view exists so a flow launched from this sheet reports back here.
        purchaseAssistant.purchaseCallback = this
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.button?.setOnClickListener {
            // trialOfferDetails stays null until products arrive, or when the season pass has no
            // intro free-trial offer, so a tap then shows the retry dialog; when set, the view
            // model has already checked that the offer lookup finds an offer.
            withState(viewModel) { state ->
                when (val product = state.trialOfferDetails) {
                    null -> navigator.showMessageDialogAfter(LocalDialog.PLEASE_TRY_AGAIN)
                    // The trial is the season pass's introductory free-trial offer.
                    else -> purchaseAssistant.launchPurchaseFlow(requireActivity(), requireView(), product, SlopesUtils.findIntroFreeTrialOffer(product)?.offerToken)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Removed before the view is torn down, together with cancelling this fragment's child
        // coroutines.
        purchaseAssistant.removeCallback(this)
        coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    private var pendingRefresh = false
    /**
     * A non-null error goes to showInfoDialog with true as its second argument.
     */
    override fun onPurchaseResult(error: ProductsError?) {
        // A null error is a completed purchase: nothing to show.
        if (error != null) showInfoDialog(error, true)
        pendingRefresh = false
        invalidate()
    }

    override fun requestRefresh() {
        pendingRefresh = false
        invalidate()
    }

    /**
     * The body is empty, so a re-render changes nothing on screen; state is read only on button
     * taps.
     */
    override fun invalidate() = withState(viewModel) { }
}
