package app.dispatch5

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import favorites.edit.ReorderStateUpdater
import app.trip.InviteToTripDialogFragment
import app.trip.focusFriendLocation
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.OnlineFriend
import people.PeopleListener

/**
 * Drag callbacks by kind: 8 is the favorites screen's vertical reordering, which moves the dragged
 * favorite from its old position to the new one in the edited order. As a people listener, kind 20
 * is the upcoming trip's riding-with row: the add pill invites friends to the trip, a friend tapped
 * is shown on the map where they share a location (app.trip.focusFriendLocation).
 */
class MultiTypeHandler(
    private val kind: Int,
    private val owner: Any,
) : EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>(), PeopleListener {

    override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: EpoxyModel<*>, itemView: View?) {
        when (kind) {
            8 -> (owner as EditFavoritesFragment).viewModel.dispatch(ReorderStateUpdater(fromPosition, toPosition, 0))
            else -> throw IllegalArgumentException("MultiTypeHandler has no kind $kind")
        }
    }

    override fun onAddPeopleClicked() {
        when (kind) {
            20 -> (owner as UpcomingTripFragment).run {
                InviteToTripDialogFragment.newInstance(viewModel.tripId).show(childFragmentManager, null)
            }
            else -> throw IllegalArgumentException("MultiTypeHandler has no kind $kind")
        }
    }

    override fun onPersonClicked(friend: OnlineFriend) {
        when (kind) {
            // The friend focus: the map moves to the friend's shared location; with
            // sharing off, a dialog offers to turn it on.
            20 -> (owner as UpcomingTripFragment).run {
                withState(viewModel) { state -> focusFriendLocation(this, friend.name, friend.id, state) }
            }
            else -> throw IllegalArgumentException("MultiTypeHandler has no kind $kind")
        }
    }
}
