/*
 * Maps a user's chip selection to an overview tab: the roster chip selects ROSTER and any other
 * chip selects INFO. Selections not made by the user are ignored.
 */
package app.event

import librarymembers.*
import tasks.StateUpdate

class TabSelectionListener(private val fragment: EventOverviewFragment) : A6.n {
    override fun i0(chipId: Int, userTriggered: Boolean) {
        if (userTriggered) {
            val section = if (chipId == com.zalmetix.slopes.R.id.view_event_join_dialog_roster)
                EventOverviewTab.ROSTER
                else EventOverviewTab.INFO
            fragment.viewModel.k(StateUpdate(section, 12))
        }
    }
}
