/*
 * Dispatches a tap on one of several library controls, chosen by the action code given at
 * construction. Most branches use connect to read view model state, then show a menu, confirmation
 * or sort menu, dispatch an update, or navigate. Any code outside 0 to 6 opens the sort menu.
 */
package app.library

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.actions.CountLabel
import app.actions.LibraryTask
import app.actions.StateUpdate
import app.dialogs.showConfirmation
import app.dialogs.showSortMenu
import app.mvi.connect
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.library.LibraryListFragment
import kotlinx.coroutines.launch

class LibraryClickHandler(
    private val fragment: LibraryListFragment,
    // Selects which library control this listener serves
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Closing an open map feature takes priority. Only when no feature is open does it
            // dispatch StateUpdate(4, false) while selecting, or navigate back otherwise.
            0 -> {
                val controller = fragment.mapController
                if (controller != null && controller.openFeature != null) {
                    controller.closeFeature()
                } else {
                    connect(fragment.viewModel21) {
                        if (it.selecting) {
                            fragment.viewModel21.dispatch(StateUpdate(4, false))
                        } else {
                            CommonUtils.navigateBack(fragment)
                        }
                    }
                }
            }
            1 -> {
                // Dispatches the same update as the back button's selecting branch, without
                // checking state.
                fragment.viewModel21.dispatch(StateUpdate(4, false))
            }
            2 -> {
                // Codes 2 and 6 both show MenuStateHandler and differ only in its last argument, 1
                // here and 0 for code 6.
                connect(fragment.viewModel21, MenuStateHandler(fragment, v, 1))
            }
            3 -> {
                val viewModel = fragment.viewModel21
                viewModel.runWithState(StateAction(viewModel, 3))
            }
            4 -> {
                connect(fragment.viewModel21) {
                    // The confirmation shows the number of currently selected items.
                    showConfirmation(fragment, it.selectedItems.size, CountLabel(12), ConfirmAction(fragment, 1))
                }
            }
            5 -> {
                // Runs in the view lifecycle scope, unlike code 3, which goes through the view
                // model.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = LibraryTask(fragment, null, 11))
            }
            6 -> {
                connect(fragment.viewModel21, MenuStateHandler(fragment, v, 0))
            }
            else -> {
                connect(fragment.viewModel21) {
                    // The chosen sort is passed back through setSort.
                    showSortMenu(fragment, v, it.sort, it.sortOptions, fragment.viewModel21::setSort)
                }
            }
        }
    }
}
