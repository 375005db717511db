package editactivity

import androidx.navigation.fragment.NavHostFragment
import app.bridge2.ViewModelUtils
import app.edit.ConditionSelection
import app.edit.EditActivityState
import app.edit.SelectFriendsArgs
import app.edit.SelectFriendsDialog
import app.location.parcel.SelectActivityTypeArgs
import app.location.parcel.SelectActivityTypeDialogFragment
import app.logbook.timeline.ActionNavToTimelineEditor
import com.bumptech.glide.d_2
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment

/**
 * The edit screen's small functions, by [kind]: 0 opens the timeline editor for the edited
 * activity (given the state, as the args' startWithTimeline asks and the timeline button does);
 * 1 names a selected snow condition for the conditions field; 3 opens the activity type picker on
 * the edit's type; 4 opens the friends sheet on the selected friends once they have loaded.
 */
class EditActivityFunction(private val fragment: EditActivityFragment, private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(input: Any?): CharSequence = when (kind) {
        0 -> {
            val action = ActionNavToTimelineEditor(fragment.viewModel.activityId)
            NavHostFragment.findNavController(fragment).navigate(action.actionId, action.arguments)
            ""
        }
        1 -> fragment.getString(d_2.t((input as ConditionSelection).condition))
        3 -> {
            val edit = (input as EditActivityState).edit()
            SelectActivityTypeDialogFragment().apply {
                arguments = ViewModelUtils.toArgs(SelectActivityTypeArgs(edit?.sportType?.let { app.model.Sport.valueOf(it.name) }, edit?.equipmentType))
            }.show(fragment.childFragmentManager, null)
            ""
        }
        else -> {
            (input as EditActivityState).friends()?.let { friends ->
                SelectFriendsDialog().apply {
                    arguments = ViewModelUtils.toArgs(
                        SelectFriendsArgs(fragment.viewModel.activityId, friends.filter { it.selected }.map { it.friend.id })
                    )
                }.show(fragment.childFragmentManager, null)
            }
            ""
        }
    }
}
