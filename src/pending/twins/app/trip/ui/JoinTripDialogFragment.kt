/*
 * Bottom sheet for accepting a trip invite. The Join button calls the view model's joinTrip and
 * Cancel dismisses. Each state change is checked so that the sheet closes once the join request
 * succeeds. The view model is built through the injected factory, which JoinTripViewModel's
 * companion reads from this fragment.
 */
package app.trip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.display.BaseBottomSheetFragment
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.databinding.FragmentJoinTripDialogBinding
import javax.inject.Inject

class JoinTripDialogFragment : BaseBottomSheetFragment<FragmentJoinTripDialogBinding>() {

    @Inject
    internal lateinit var vmFactory: JoinTripViewModelFactory

    val viewModel: JoinTripViewModel by fragmentViewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentJoinTripDialogBinding {
        return FragmentJoinTripDialogBinding.inflate(inflater, container, false)
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.joinResponse is Success) {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let {
            it.joinButton.setOnClickListener { viewModel.joinTrip() }
            it.cancelButton.setOnClickListener { dismiss() }
        }
    }

}
