/*
 * A bottom sheet that prompts the user to reactivate, with a button that opens the purchase screen
 * for the resort in its state. The view model records the prompt time and loads the resort.
 * Nothing on screen depends on state, so invalidate does no work and state is read only when the
 * button is tapped.
 */
package ui.premium.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.SlopesNavigator
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentRecordingReactivateUpsellDialogBinding
import javax.inject.Inject

class RecordingReactivateUpsellDialog : BaseBottomSheetFragment<FragmentRecordingReactivateUpsellDialogBinding>() {
    @Inject
    lateinit var vmFactory: RecordingReactivateUpsellViewModel.ViewModelFactory
    @Inject
    lateinit var navigator: SlopesNavigator

    private val viewModel: RecordingReactivateUpsellViewModel by fragmentViewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentRecordingReactivateUpsellDialogBinding.bind(inflater.inflate(R.layout.fragment_recording_reactivate_upsell_dialog, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.button?.setOnClickListener {
            // The resortId comes from the args and may be null; it is passed on unchanged.
            withState(viewModel) { state ->
                navigator.goToPurchaseRequiredProductId(state.resortId)
            }
        }
    }

    override fun invalidate() = withState(viewModel) { }
}
