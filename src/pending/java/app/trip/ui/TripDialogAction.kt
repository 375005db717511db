/*
 * Handles two actions on the upcoming-trip screen from its current UpcomingTripState, chosen by
 * kind. Kind 0 builds a popup menu whose first option is disabled when the loaded trip is locked,
 * and whose second option appears only when the state allows leaving. Each menu option is wired to
 * a TripMenuAction. Any other kind, for pro users, centers the map on the item matching
 * locationId, collapsing the bottom sheet first if needed. Non-pro users get a dialog whose
 * positive button runs TripDialogClickListener kind 2. The action returns null when the fragment
 * has no context or binding, and Unit otherwise.
 */
package app.trip.ui

import com.bumptech.glide.TripRules
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.dialogs.DialogBuilders
import app.menus.MenuPresenter
import app.options.MenuItem
import app.options.MenuOption

class TripDialogAction(
  val fragment: UpcomingTripFragment,
  val tripName: String,
  val locationId: String,
  val kind: Int,
) : (UpcomingTripState) -> Unit? {
    override fun invoke(state: UpcomingTripState): Unit? {
        when (kind) {
            0 -> {
                val context = fragment.context ?: return null
                val title = fragment.getString(2132019360)
                val firstAction = TripMenuAction(fragment, tripName, locationId, 0)
                // A trip that has not loaded leaves the first option enabled.
                val trip = state.trip.valueOrNull()
                val disabled = trip != null && TripRules.isLocked(trip)
                val options = mutableListOf<MenuItem>(MenuOption(title, firstAction, disabled))
                if (state.canLeave) {
                    val secondTitle = fragment.getString(2132019362)
                    val secondAction = TripMenuAction(fragment, tripName, locationId, 1)
                    options.add(MenuOption(title = secondTitle, action = secondAction, tintColor = 2131100770))
                }
                val items = options.toTypedArray()
                MenuPresenter.show(context, *items)
                return Unit
            }
            else -> {
                val context = fragment.context ?: return null
                if (state.isPro) {
                    // If no map item has this location id, a toast naming the trip is shown
                    // instead.
                    val item = state.mapItems.firstOrNull { it.location.id == locationId }
                    if (item != null) {
                        val coordinate = item.point.coordinate()
                        val binding = fragment.binding ?: return null
                        val behavior = BottomSheetBehavior.from(
                            (binding as FragmentMapWithBottomSheetRecyclerViewBinding).bottomSheet
                        )
                        // When the sheet is already collapsed, the camera centers at once.
                        // Otherwise the callback is registered before the state change so it can
                        // observe the collapse that follows.
                        if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                            fragment.mapController()?.centerCamera(coordinate, true)
                        } else {
                            // Center the map once the sheet has collapsed
                            behavior.addBottomSheetCallback(
                                CenterOnCollapseCallback(fragment, coordinate, behavior)
                            )
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        return Unit
                    }
                    fragment.showToast(-1, fragment.getString(2132019361, tripName))
                    return Unit
                }
                val builder = DialogBuilders.createStyledBuilder(context, 0, 2132019355, 2132019354)
                builder.setNegativeButton(android.R.string.cancel, null)
                builder.setPositiveButton(2132019274, TripDialogClickListener(fragment, 2))
                builder.create().show()
                return Unit
            }
        }
    }
}
