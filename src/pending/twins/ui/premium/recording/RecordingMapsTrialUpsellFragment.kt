/*
 * Shows a bottom sheet built from an inflated binding that also listens for billing results. While
 * its view exists, the fragment is the billing helper's target. It registers in onCreateView,
 * before the base class builds the view, and detaches in onDestroyView. A purchase result shows an
 * info dialog, then clears needsReload and re-runs invalidate against the view model's state.
 */
package ui.premium.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.BaseBottomSheetFragment
import app.billing3.FailureInfo
import app.billing3.ProductListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentRecordingMapsTrialUpsellDialogBinding
import javax.inject.Inject
import kotlinx.coroutines.cancel
import language.LanguageManager
import app.billing2.BillingHelper

class RecordingMapsTrialUpsellFragment :
    BaseBottomSheetFragment<FragmentRecordingMapsTrialUpsellDialogBinding>(), ProductListener {

    @Inject
    lateinit var vmFactory: RecordingMapsTrialUpsellViewModelFactory

    @Inject
    lateinit var purchaseAssistant: BillingHelper

    @Inject
    lateinit var languageManager: LanguageManager

    private var needsReload = false

    private val viewModel: RecordingMapsTrialUpsellViewModel by fragmentViewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentRecordingMapsTrialUpsellDialogBinding {
        // Passing false inflates the root without adding it to container, so attaching it is left
        // to the caller.
        return FragmentRecordingMapsTrialUpsellDialogBinding.inflate(inflater, container, false)
    }

    override fun refresh() {
        needsReload = false
        invalidate()
    }

    override fun onPurchaseResult(failureInfo: FailureInfo?) {
        // The failure info, which may be null, is passed on unchanged with isSubscription set to
        // true; showInfoDialog decides what a null result looks like.
        showInfoDialog(failureInfo, isSubscription = true)
        needsReload = false
        invalidate()
    }

    override fun invalidate() = withState(viewModel) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The target is set before super.onCreateView, so the helper already points at this
        // fragment by the time the view is built.
        purchaseAssistant.target = this
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Detaching and cancelling happen before super.onDestroyView, so neither billing callbacks
        // nor coroutines in disposables outlive the view.
        purchaseAssistant.detach(this)
        disposables.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.actionButton?.setOnClickListener {
        }
    }

    companion object
}
