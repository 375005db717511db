/*
 * Shows the reactivate upsell as a bottom sheet built from an inflated binding and backed by a
 * fragment view model. Unlike the maps trial sheet, it does not implement ProductListener, so it
 * receives no purchase results.
 */
package ui.premium.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.BaseBottomSheetFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentRecordingReactivateUpsellDialogBinding
import javax.inject.Inject
import language.LanguageManager

class RecordingReactivateUpsellFragment :
    BaseBottomSheetFragment<FragmentRecordingReactivateUpsellDialogBinding>() {

    @Inject
    lateinit var vmFactory: RecordingReactivateUpsellViewModelFactory

    @Inject
    lateinit var languageManager: LanguageManager

    private val viewModel: RecordingReactivateUpsellViewModel by fragmentViewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentRecordingReactivateUpsellDialogBinding {
        // The root is inflated without being added to container, leaving that to the caller.
        return FragmentRecordingReactivateUpsellDialogBinding.inflate(
            inflater,
            container,
            false
        )
    }

    /**
     * withState runs its block once, synchronously, with the view model's current state.
     */
    override fun invalidate() = withState(viewModel) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.actionButton?.setOnClickListener {
        }
    }

    companion object
}
