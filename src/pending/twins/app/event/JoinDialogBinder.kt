/*
 * Turns callback input into dialog actions, choosing its branch by the index fixed at
 * construction: index 0 forwards an EventOverviewSelection to the fragment's view model, and any
 * other index renders an ActivityFragment state into the join dialog binding.
 */
package app.event

import librarymembers.*
import android.view.View
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEventJoinDialogBinding
import tasks.StateUpdate

class JoinDialogBinder(private val fragment: EventOverviewFragment, private val caseIndex: Int) : Function1<Any?, Unit> {

    override operator fun invoke(obj: Any?) {
        // Each instance handles only one kind of input; an argument of the wrong type throws
        // ClassCastException at the cast.
        when(caseIndex) {
            0 -> {
                val selection = obj as EventOverviewSelection
                // Sends the chosen selection to the view model as state update 13.
                fragment.viewModel.k(StateUpdate(selection, 13))
            }

            else -> {
                val state = (obj as ActivityFragment)
                val event = state.event
                (fragment.binding as FragmentEventJoinDialogBinding?)?.apply {
                    val evTypeView = tabGroup
                    val title = event.a()?.title
                    // A null title leaves the view's previous text unchanged.
                    title?.let {
                        (fragment.binding as FragmentEventJoinDialogBinding?)?.titleView?.setText(it)
                    }
                    // Only the audience "participants" picks the participants label; null or any
                    // other value gives the roster label.
                    val whichText = event.a()?.display?.audience
                    // The tab group is shown only while state holds a roster.
                    evTypeView.setVisibility(
                        if (state.roster != null) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    )
                    (fragment.binding as FragmentEventJoinDialogBinding?)?.joinButton?.setText(
                        when(whichText) {
                            "participants" -> R.string.view_event_join_dialog_participants
                            else -> R.string.view_event_join_dialog_roster
                        }
                    )
                    // Every tab other than ROSTER maps to the info button.
                    val selectedId = when(state.selectedTab) {
                        EventOverviewTab.ROSTER -> R.id.view_event_join_dialog_roster
                        else -> R.id.view_event_join_dialog_info
                    }
                    // The check is only changed on a mismatch, avoiding a redundant selection
                    // change on each render.
                    if(evTypeView.checkedButtonId != selectedId) {
                        evTypeView.l(selectedId, true)
                    }
                }
            }
        }
    }

}
