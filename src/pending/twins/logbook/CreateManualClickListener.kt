/*
 * Handles clicks on the manual-entry form, with kind choosing the action. Kind 0 runs a
 * date-picker updater on the current state, kinds 1 and 2 run a DispatchFunction that differs only
 * in its flag, kind 3 opens the activity-type dialog, and any other kind opens resort search.
 */
package logbook

import android.view.View
import app.bridge2.withState
import app.db.DispatchFunction
import app.pickers.ActivityTypeDialog
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.search.openResortSearch
import com.zalmetix.slopes.vo.ActivityType

// kind selects which input of the form this listener serves
class CreateManualClickListener(private val fragment: CreateManualFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> withState(fragment.viewModel, CreateManualUpdater(fragment, 3))
            1 -> withState(fragment.viewModel, DispatchFunction(true, fragment, 2))
            2 -> withState(fragment.viewModel, DispatchFunction(false, fragment, 2))
            3 -> withState(fragment.viewModel) { state: CreateManualState ->
                ActivityTypeDialog.newInstance(
                        if (state.sportType != null && state.equipmentType != null) ActivityType(
                                state.sportType,
                                state.equipmentType
                        ) else null
                ).show(fragment.parentFragmentManager, null)
            }
            else -> openResortSearch(fragment, "create_manual_pick_resort")
        }
    }
}
