/*
 * Handles user input on the trip-crafting screen: epoxy model clicks dispatched by handlerIndex,
 * toolbar menu clicks and an on/off toggle. Click index 0 opens the resort picker over locatable
 * search sources. Index 1 runs the delete confirmation through CraftTripActionHandler with the
 * current state. Index 3 opens a date picker at the trip start, and any other index, 2 included,
 * opens one at the trip end. The chosen dates go to CraftTripActionHandler indices 2 and 3.
 */
package app.trip

import android.view.MenuItem
import android.view.View
import app.deeplink.ResortPickerNavAction
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import app.search.SearchSource
import app.ui.decor.Interceptor
import app.util4.safeNavigateByAction
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.f0_2
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.search.GlobalSearchArgs
import com.zalmetix.slopes.ui.trip.CraftTripFragment

class CraftTripClickHandler(val fragment: CraftTripFragment, val handlerIndex: Int) :
    f0_2<com.airbnb.epoxy.EpoxyModel<*>, Any>,
    OnMenuItemClickListener, Interceptor {
    /**
     * The toggle value is inverted into isReadOnly, so switching it on makes the trip editable.
     */
    override fun onToggled(value: Boolean) {
        with(CraftTripFragment) { fragment.viewModel.setState { copy(isReadOnly = !value) } }
    }

    override fun d(
        epoxyModel: EpoxyModel<*>,
        holder: Any?,
        it: View
    ) {
        when (handlerIndex) {
            0 -> {
                with(CraftTripFragment) {
                    // The search args are built from the locatable sources and a fixed string,
                    // wrapped in a resort picker action, and passed to safeNavigateByAction.
                    SearchSource.locatable
                        .let { list ->
                            GlobalSearchArgs(
                                list,
                                "craft_trip_pick_destination"
                            )
                        }
                        .let(::ResortPickerNavAction)
                        .let(fragment::safeNavigateByAction)
                }
            }
            // withState hands the current state to index 1 of the action handler, which shows the
            // delete dialog.
            1 -> {
                with(CraftTripFragment) {
                    withState(
                        fragment.viewModel,
                        CraftTripActionHandler(fragment, 1)
                    )
                }
            }
            // These pickers pass null constraints, unlike CraftTripDatePickerOpener, which bounds
            // dates to the trip range.
            3 -> {
                with(CraftTripFragment) {
                    withState(fragment.viewModel) { state ->
                        fragment.showDatePicker(state.localStartDate, null, CraftTripActionHandler(fragment, 2))
                    }
                }
            }
            else -> {
                with(CraftTripFragment) {
                    withState(fragment.viewModel) { state ->
                        fragment.showDatePicker(state.localEndDate, null, CraftTripActionHandler(fragment, 3))
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        with(CraftTripFragment) {
            when (item.itemId) {
                R.id.menu_item_delete -> {
                    // Deleting from the menu reuses the same callback as click index 1, so both
                    // paths show the same confirmation dialog.
                    with(CraftTripFragment) { withState(fragment.viewModel, CraftTripActionHandler(fragment, 1)) }
                    return true
                }
                else -> {
                    // Returning false reports every other menu item as not handled here.
                    return false
                }
            }
        }
    }
}
