package app.dispatch5

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
import favorites.edit.ReorderStateUpdater
import app.trip.InviteToTripDialogFragment
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.OnlineFriend
import people.PeopleListener

/**
 * Drag callbacks by kind: 8 is the favorites screen's vertical reordering, which moves the dragged
 * favorite from its old position to the new one in the edited order. As a people listener, kind 20
 * is the upcoming trip's riding-with row: the add pill invites friends to the trip, a friend who
 * shares a location is shown on the map.
 */
class MultiTypeHandler(
    private val kind: Int,
    private val owner: Any,
) : EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>(), PeopleListener {

    override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: EpoxyModel<*>, itemView: View?) {
        when (kind) {
            8 -> (owner as EditFavoritesFragment).viewModel.dispatch(ReorderStateUpdater(fromPosition, toPosition, 0))
            else -> throw IllegalArgumentException("MultiTypeHandler kind $kind is not in the build")
        }
    }

    override fun onAddPeopleClicked() {
        when (kind) {
            20 -> (owner as UpcomingTripFragment).run {
                InviteToTripDialogFragment.newInstance(viewModel.tripId).show(childFragmentManager, null)
            }
            else -> throw IllegalArgumentException("MultiTypeHandler kind $kind is not in the build")
        }
    }

    override fun onPersonClicked(friend: OnlineFriend) {
        when (kind) {
            20 -> (owner as UpcomingTripFragment).run {
                withState(viewModel) { state ->
                    val shared = state.friendLocations.firstOrNull { it.friend.id == friend.id } ?: return@withState
                    val at = listOf(shared.location.coordinate)
                    mapHost.focus("trip-friend-${friend.id}", at, at)
                }
            }
            else -> throw IllegalArgumentException("MultiTypeHandler kind $kind is not in the build")
        }
    }
}
