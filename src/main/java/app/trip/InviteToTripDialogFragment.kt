/*
 * A sheet fragment that lists the user's friends for a trip invite, draws them from the view
 * model's state and sends taps and the invite button back to that view model. Each state change
 * reaches invalidate, which rebuilds the rows through the Epoxy controller and hands the current
 * state to one long-lived state listener. Row taps call selectFriend with the friend's id, and the
 * invite button calls inviteFriends. showInviteQrCode reads the same state through a separate
 * listener made for that call.
 */
package app.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bridge2.bridgeScreenModel
import app.bridge2.withState
import app.edit.OnlineFriendSelection
import app.flow.suspend.toBundle
import app.ui.base.EpoxySheetFragment
import base.createFragmentController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentInviteToTripDialogBinding
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.textItem
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.widget.AvatarImageView
import javax.inject.Inject
import trip.InviteToTripViewModelFactory

class InviteToTripDialogFragment :
    EpoxySheetFragment<FragmentInviteToTripDialogBinding>() {
    companion object {
        /**
         * The tripId packed here can seed the state's tripId, because InviteToTripState has a
         * constructor that takes InviteToTripArgs.
         */
        fun newInstance(tripId: String) = InviteToTripDialogFragment().apply {
            arguments = InviteToTripArgs(tripId).toBundle()
        }
    }

    /**
     * This is lateinit, so reading it before injection runs throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: InviteToTripViewModelFactory

    val viewModel: InviteToTripViewModel by bridgeScreenModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInviteToTripDialogBinding {
        return FragmentInviteToTripDialogBinding.inflate(inflater, container, false)
    }

    /**
     * This is null whenever binding is null, such as before the view exists or after it is
     * destroyed.
     */
    override val recyclerView: EpoxyRecyclerView?
        get() = binding?.friendsList

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe calls skip wiring the button if the binding is absent.
        binding?.inviteButton?.setOnClickListener {
            viewModel.inviteFriends()
        }
    }

    // One listener for the fragment's life, so it remembers the failure it already showed.
    private val stateListener = InviteToTripStateListener(this, 0)

    /**
     * Runs on each state change and passes the current state to the shared listener.
     */
    override fun invalidate() {
        super.invalidate()
        withState(viewModel, stateListener)
    }

    /** Opens the QR code of the trip's invite link, once the trip has loaded. */
    fun showInviteQrCode() {
        // Builds a new listener on each call, so none of the shared listener's memory of shown
        // failures carries over.
        withState(viewModel, InviteToTripStateListener(this, 1))
    }

    override fun createController(): MavericksEpoxyController {
        return createFragmentController(viewModel) {
            // There are three cases: a non-empty list gives rows, an empty list with nothing
            // pending gives the no-friends text, and an empty list still pending gives nothing, so
            // the empty message stays hidden while loading.
            if (it.friendsToSelect.isNotEmpty()) {
                friendSelectionRows(it.friendsToSelect)
            } else if (!it.friendListPending) {
                textItem {
                    id("noFriends")
                    text(getString(R.string.invite_to_trip_no_friends))
                }
            }
        }
    }

    /** One avatar row per friend; a tap toggles the friend, and picked friends show a check. */
    private fun EpoxyController.friendSelectionRows(friends: List<OnlineFriendSelection>) {
        for (selection in friends) {
            val item = AvatarItem_()
            // Adding the friend id gives each row a stable, distinct id across rebuilds; two
            // friends with the same id would collide.
            item.id("friendsToSelect", selection.friend.id)
            item.friend = selection.friend
            item.nameOverride = if (selection.selected) getString(R.string.invite_to_trip_selected, selection.friend.name) else null
            item.badgeType = if (selection.selected) AvatarImageView.Accessory.LOCATION_AVAILABLE else AvatarImageView.Accessory.NONE
            item.clickListener = View.OnClickListener { viewModel.selectFriend(selection.friend.id) }
            add(item)
        }
    }
}
