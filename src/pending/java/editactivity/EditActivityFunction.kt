package editactivity

import androidx.navigation.fragment.NavHostFragment
import app.edit.ConditionSelection
import app.logbook.timeline.ActionNavToTimelineEditor
import com.bumptech.glide.d_2
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment

/**
 * The edit screen's small functions, by [kind]: 0 opens the timeline editor for the edited
 * activity (given the state, as the args' startWithTimeline asks); 1 names a selected snow
 * condition for the conditions field.
 */
class EditActivityFunction(private val fragment: EditActivityFragment, private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(input: Any?): CharSequence = when (kind) {
        0 -> {
            val action = ActionNavToTimelineEditor(fragment.viewModel.activityId)
            NavHostFragment.findNavController(fragment).navigate(action.actionId, action.arguments)
            ""
        }
        else -> fragment.getString(d_2.t((input as ConditionSelection).condition))
    }
}
