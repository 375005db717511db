package listeners

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.airbnb.mvrx.withState
import app.edit.SplitActivityInfo
import app.edit.SplitOverrides
import app.edit.toSegmentOverrides
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment

/**
 * A toolbar's menu clicks, one reaction per [kind]; [target] is the screen and [toolbar] the bar.
 * Kind 8: the edit screen's Save saves the loaded activity with the current edit and the timeline's edits,
 * split in two at the picked split time.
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
                        // The timeline editor's edits as overrides. With a split time picked, the
                        // activity ends there and a new one starts there: overrides (like actions)
                        // starting at or after it go with the new one, as do the loaded track's points.
                        val split = state.splitTime
                        val overrides = state.timelineEdits?.toSegmentOverrides()
                        val splitOverrides = if (split == null) overrides?.let { SplitOverrides(it, emptyList()) }
                            else overrides.orEmpty().partition { it.start < split }.let { (before, after) -> SplitOverrides(before, after) }
                        val splitInfo = split?.let { SplitActivityInfo(it, it, ArrayList<Any>(), ArrayList(viewModel.timeline?.locations.orEmpty().filter { point -> !point.time.isBefore(it) })) }
                        viewModel.save(fragment.context, state, activity, edit, splitOverrides, splitInfo)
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
