/*
 * Handles row clicks in the invite dialog. Kind 0 runs an activity state action with the view
 * model and host activity. Kind 1 reads the current state once through InviteToTripStateListener
 * kind 1, which opens the QR dialog. Any other kind sends the clicked friend's id to
 * FriendSelectionReducer through setState.
 */
package app.trip

import android.view.View
import app.actions.ActivityStateAction
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem_

/** Click handler for the invite dialog's rows; [kind] selects the action. */
class InviteItemClickListener(
    private val fragment: InviteToTripDialogFragment,
    private val kind: Int,
) : OnModelClickListener<EpoxyModel<*>, Any> {
    override fun onClick(
        model: EpoxyModel<*>,
        holder: Any,
        view: View,
        position: Int,
    ) {
        when (kind) {
            0 -> {
                // Nothing happens if the fragment is no longer attached to an activity.
                fragment.activity?.let { store ->
                    val viewModel = fragment.viewModel
                    viewModel.withState(ActivityStateAction(8, viewModel, store))
                }
            }
            1 -> {
                withState(fragment.viewModel, InviteToTripStateListener(fragment, 1))
            }
            else -> {
                // The else branch expects the clicked model to be a friend row. Any other model
                // type throws ClassCastException here.
                val item = model as FriendSelectItem_
                val viewModel = fragment.viewModel
                val friendId = item.friend.id
                viewModel.setState(FriendSelectionReducer(friendId, 0))
            }
        }
    }
}
