package listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.airbnb.mvrx.withState
import app.edit.SplitOverrides
import app.edit.toSegmentOverrides
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment

/**
 * A toolbar's menu clicks, one reaction per [kind]; [target] is the screen and [toolbar] the bar.
 * Kind 8: the edit screen's Save saves the loaded activity with the current edit and the timeline's edits.
 */
class ToolbarMenuClickListener(private val kind: Int, private val target: Any, private val toolbar: Toolbar) :
    Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        8 -> {
            if (item.itemId == R.id.action_save) {
                val fragment = target as EditActivityFragment
                val viewModel = fragment.viewModel
                withState(viewModel) { state ->
                    // Nothing to save until the activity and its edit have loaded.
                    val activity = viewModel.activity
                    val edit = state.edit()
                    if (activity != null && edit != null) {
                        // The timeline editor's edits are the day's own overrides; the editor splits no day.
                        val splitOverrides = state.timelineEdits?.let { SplitOverrides(it.toSegmentOverrides(), emptyList()) }
                        viewModel.save(fragment.context, state, activity, edit, splitOverrides, null)
                    }
                }
                true
            } else {
                false
            }
        }
        else -> throw IllegalArgumentException("ToolbarMenuClickListener kind $kind")
    }
}
