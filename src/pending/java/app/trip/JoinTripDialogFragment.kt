package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.Loading
import app.bridge2.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentJoinTripDialogBinding

/**
 * Bottom sheet that confirms joining a trip from an invite URL.
 */
class JoinTripDialogFragment : BaseBottomSheetFragment<FragmentJoinTripDialogBinding>() {

    lateinit var vmFactory: TripRepositoryWrapper

    private val viewModel: JoinTripViewModel by fragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.joinButton.setOnClickListener { viewModel.joinTrip() }
            binding.cancelButton.setOnClickListener { dismiss() }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            val binding = binding ?: return@withState
            // Joining needs a loaded invite, and the button stays disabled while a join is in
            // flight, so repeated taps send no duplicates.
            binding.joinButton.isEnabled = state.inviteResponse is Success && state.joinResponse !is Loading
            // A successful join closes the sheet.
            if (state.joinResponse is Success) {
                dismiss()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentJoinTripDialogBinding =
        FragmentJoinTripDialogBinding.inflate(inflater, container, false)
}
