/*
 * Centers the map on a friend's shared location from an upcoming-trip fragment, or tells the user
 * why it can't. It returns null when the fragment has no context or no binding, and Unit whenever
 * it handled the request. With sharing on and a location found for the friend id, it either moves
 * the map at once or collapses the bottom sheet and registers a callback holding the coordinate. A
 * missing location shows a snackbar; sharing off shows a dialog.
 */
package app.trip

import app.location.toCoordinate
import app.stats2.LayoutMode
import app.ui.getLayoutMode
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

// Moves the map to a friend's shared location, or explains why that is not possible.
fun focusFriendLocation(
    fragment: UpcomingTripFragment,
    friendName: String,
    friendId: String,
    state: UpcomingTripState,
): Unit? {
    val context = fragment.context ?: return null
    if (state.friendSharingEnabled) {
        // If several entries share the user id, the first one wins.
        val friendLocation = state.friendLocations.firstOrNull { it.user.id == friendId }
        if (friendLocation != null) {
            val coordinate = friendLocation.location.toCoordinate()
            val binding = fragment.viewBinding as FragmentMapWithBottomSheetRecyclerViewBinding? ?: return null
            val behavior = BottomSheetBehavior.from(binding.bottomSheet)
            // Outside the pane layout the sheet is collapsed first and the map moves once it settles
            if (getLayoutMode(binding.root.context) != LayoutMode.PANE &&
                behavior.state != BottomSheetBehavior.STATE_COLLAPSED
            ) {
                // The callback is added before the state change so it is in place when the sheet
                // starts collapsing.
                behavior.addBottomSheetCallback(CenterOnCollapseCallback(fragment, coordinate, behavior))
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                // A null map controller moves nothing, but Unit is still returned.
                fragment.mapController()?.moveTo(coordinate, true)
            }
            return Unit
        }
        val message = fragment.getString(R.string.upcoming_trip_friend_location_unavailable, friendName)
        fragment.showSnackbar(Snackbar.LENGTH_SHORT, message)
        return Unit
    }
    MaterialAlertDialogBuilder(context, 0)
        .setTitle(R.string.upcoming_trip_friend_sharing_off_title)
        .setMessage(R.string.upcoming_trip_friend_sharing_off_message)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.backup_enable_button, UpcomingTripDialogListener(fragment, 1))
        .create()
        .show()
    return Unit
}
