package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentInviteToTripDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import app.ui.base.createFragmentController
import app.ui.base.EpoxySheetFragment
import app.bridge2.EmptyOptional
import app.bridge2.bridgeScreenModel
import app.bridge2.withState
import app.binding.BindingHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class InviteToTripDialogFragment :
    EpoxySheetFragment<FragmentInviteToTripDialogBinding>() {
    companion object {
        fun newInstance(tripId: String) = InviteToTripDialogFragment().apply {
            // The trip id travels in the fragment arguments, so it survives the fragment being
            // recreated.
            InviteToTripArgs(tripId).buildArgs(arguments)
        }
    }

    @Inject
    lateinit var viewModelFactory: TripViewModel.Factory

    val viewModel: InviteToTripViewModel by bridgeScreenModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingHolder {
        return FragmentInviteToTripDialogBinding.inflate(inflater, container, false)
    }

    override fun getRecyclerView(): EpoxyRecyclerView? {
        // Null before the view exists or after it is destroyed.
        return binding?.friendsList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.inviteButton?.setOnClickListener {
            viewModel.inviteFriends()
        }
    }

    override fun invalidate() {
        super.invalidate()

        withState(viewModel) { state ->
            when {
                // Success wins over error. The early return stops an error in the same state from
                // showing after the sheet is dismissed.
                state.addedSuccess !is EmptyOptional -> {
                    AsyncReset(state.addedSuccess).reset {
                        // Allowing state loss avoids an exception if the state was already saved
                        // when the result arrives.
                        dismissAllowingStateLoss()
                    }
                    return@withState
                }

                state.error != null -> {
                    AsyncReset(state.error).reset {
                        // When the fragment is detached, context is null and the error is not
                        // shown.
                        context?.showError(it)
                    }
                }
            }
        }
    }

    override fun createController(): MavericksEpoxyController {
        return createFragmentController(viewModel) {
            // With no friends to pick, a single explanatory row replaces the list.
            if (it.friendsToSelect.isNotEmpty()) {
                friendSelectionRows(
                    "friendsToSelect",
                    it.friendsToSelect,
                    onClick = viewModel::selectFriend,
                )
            } else {
                emptyStateRow {
                    id("noFriends")

                    icon(R.drawable.ic_baseline_group_24)
                    title("You don't have any Slopes friends to add to the trip yet.  Try inviting them to Slopes first!")
                }
            }
        }
    }
}
