package app.trip

import app.bridge2.withState
import app.cancel.OneArgFunction
import app.db.Trip
import app.edit.OnlineFriendSelection
import app.friends.FriendAction
import app.friends.FriendRequestSource
import app.requests.sendFriendRequest
import app.resort.SetStateFunction
import app.search.SortComparator
import app.stats2.LayoutMode
import app.ui.getLayoutMode
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.OnlineFriend
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// Offers the friends not yet on the trip, keeping any earlier selection, sorted.
fun updateFriendSelections(
    friends: List<OnlineFriend>,
    viewModel: TripFriendSelectionViewModel,
    trip: Trip,
    state: TripFriendSelectionState,
): Unit {
    // Friends already on the trip are never offered again.
    val available = friends.filter { !trip.friendIds.contains(it.id) }
    // Each selection is matched by friend id. New friends start unselected, and selections for
    // friends no longer available are dropped.
    val selections = available.map { friend ->
        val existing = state.selections.firstOrNull { friend.id == it.friend.id }
        OnlineFriendSelection(friend, existing?.selected ?: false)
    }
    val sorted = selections.sortedWith(SortComparator(16))
    // The whole selection list is replaced, not merged.
    viewModel.setState(SetStateFunction(sorted, 13))
    return Unit
}

fun handleFriendAction(
    fragment: PastTripFragment,
    friendId: String,
    friendName: String,
    action: FriendAction,
): Unit {
    when (action) {
        FriendAction.COMPARE_TOTALS -> {
            withState(fragment.viewModel, OneArgFunction(9, friendId, fragment))
        }
        FriendAction.SEND_FRIEND_REQUEST -> {
            fragment.sendFriendRequest(
                fragment.friendRequester,
                friendId,
                friendName,
                FriendRequestSource.TRIP.analyticsSource,
            )
        }
        // These actions are ignored from a past trip.
        FriendAction.COMPARE_RUNS, FriendAction.SEARCH_ACTIVITIES -> Unit
    }
    return Unit
}

// Moves the map to a friend's shared location, or explains why that is not possible.
fun focusFriendLocation(
    fragment: UpcomingTripFragment,
    friendName: String,
    friendId: String,
    state: UpcomingTripState,
): Unit? {
    // Returns null when the fragment has no context or view binding, otherwise Unit.
    val context = fragment.context ?: return null
    if (state.friendSharingEnabled) {
        // Only the first location reported for the friend is used.
        val friendLocation = state.friendLocations.firstOrNull { it.user.id == friendId }
        if (friendLocation != null) {
            val coordinate = friendLocation.location.toCoordinate()
            val binding = fragment.viewBinding as FragmentMapWithBottomSheetRecyclerViewBinding? ?: return null
            val behavior = BottomSheetBehavior.from(binding.bottomSheet)
            // Outside the pane layout the sheet is collapsed first and the map moves once it settles
            if (getLayoutMode(binding.root.context) != LayoutMode.PANE &&
                behavior.state != BottomSheetBehavior.STATE_COLLAPSED
            ) {
                // The callback is added before the state changes so that it sees the collapse
                // settle.
                behavior.addBottomSheetCallback(CenterOnCollapseCallback(fragment, coordinate, behavior))
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                // In the pane layout, or when the sheet is already collapsed, the map moves
                // straight away.
                fragment.mapController()?.moveTo(coordinate, true)
            }
            return Unit
        }
        // Sharing is on, but this friend has no shared location.
        val message = fragment.getString(2132019549, friendName)
        fragment.showSnackbar(-1, message)
        return Unit
    }
    // Friend sharing is off, so a dialog offers an action handled by UpcomingTripDialogListener.
    MaterialAlertDialogBuilder(context, 0)
        .setTitle(2132019543)
        .setMessage(2132019542)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(2132019463, UpcomingTripDialogListener(fragment, 1))
        .create()
        .show()
    return Unit
}
