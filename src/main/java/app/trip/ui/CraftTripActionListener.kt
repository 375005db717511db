/*
 * Routes the craft-trip screen's taps, toggles and menu clicks to its fragment and view model,
 * with kind choosing what a model click does. Kind 1 passes the current state to
 * CraftTripStateHandler kind 0, which shows the delete dialog. Kinds 2 and 3 open a date picker
 * preset to the trip's start or end date and send the chosen date to handler kind 1 or 3. Any
 * other kind offers a two-option dialog for adding to the trip. Toggles and the save item behave
 * the same whatever the kind.
 */
package app.trip.ui

import android.view.MenuItem
import android.view.View
import app.epoxy.carousel.BooleanListener
import app.flow.suspend.ViewModelUtils
import app.options.MenuOption
import app.options.OptionsDialog
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import com.airbnb.mvrx.withState
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.trip.CraftTripFragment

class CraftTripActionListener(
    val fragment: CraftTripFragment,
    val kind: Int
) : g0<EpoxyModel<*>, Any>, OnMenuItemClickListener, BooleanListener {
    override fun c(model: EpoxyModel<*>, holder: Any, view: View) {
        when (kind) {
            1 -> {
                run {
                    ViewModelUtils.withState(fragment.viewModel, CraftTripStateHandler(fragment, 0))
                }
            }
            2 -> {
                run {
                    // Reads the state synchronously only to preset the picker; null constraints
                    // leave every date selectable.
                    val craftTripState = withState(fragment.viewModel) { it }
                    fragment.showDatePicker(craftTripState.localStartDate,null) { CraftTripStateHandler(fragment, 1)(it) }
                }
            }
            3 -> {
                run {
                    val craftTripState = withState(fragment.viewModel) { it }
                    fragment.showDatePicker(craftTripState.localEndDate,null) { CraftTripStateHandler(fragment, 3)(it) }
                }
            }
            else -> {
                run {
                    val context = fragment.context
                    // A fragment that is not attached has no context, so the tap does nothing.
                    if (context != null) {
                        // Offers the two ways of adding to the trip
                        val firstOption = MenuOption(
                            fragment.getString(R.string.craft_trip_add_resort),
                            CraftTripAddAction(
                                fragment,
                                0
                            ),
                            false
                        )
                        OptionsDialog.show(context, firstOption, MenuOption(fragment.getString(R.string.craft_trip_add_place), CraftTripAddAction(
                            fragment,
                            1
                        ), false))
                    }
                }
            }
        }
    }

    override fun onToggled(isToggled: Boolean) {
        // The stored flag is the inverse of the switch: switched on means the dates are not fixed.
        fragment.viewModel.setDefaultCode { it.copy(datesAreFixed = !isToggled) }
    }

    /**
     * Only the save item is consumed, by running TripStateAction kind 11 against the current
     * state; any other item returns false so it is left unhandled.
     */
    override fun onMenuItemClick(menuItem: MenuItem) : Boolean {
        return when (menuItem.itemId) {
            R.id.menu_save -> {
                val viewModel = fragment.viewModel
                viewModel.runWithState(TripStateAction(viewModel, 11))
                true
            }
            else -> false
        }
    }
}
