/*
 * Routes a CompoundButton's checked-change event to one of several targets chosen by kind, with
 * target cast to the type that kind expects. A target of the wrong type throws a
 * ClassCastException.
 */
package app.ui.listener

import android.widget.CompoundButton
import app.bridge2.ViewModelUtils
import app.chip.ChipCheckGroup
import app.database.TaggedDelegate
import app.recordui.StartRecordingSettingsDialogFragment
import com.zalmetix.slopes.ui.epoxy.SwitchClickItem
import com.zalmetix.slopes.ui.epoxy.SwitchItem
import com.google.android.material.chip.Chip

class CheckedChangeDispatcher(private val kind: Int, private val target: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Kind 0 is a Chip. When its delegate is set, the chip group updates its selection, and
        // the chip's own listener B is called in either case.
        if (kind == 0) {
            val target = this.target as Chip
            val delegate = target.C
            if (delegate != null) {
                val parent = (delegate as TaggedDelegate).target as ChipCheckGroup

                // The group is notified only when checkChip or uncheckChip reports a change.
                val shouldInvalidate = if (isChecked) parent.checkChip(target) else parent.uncheckChip(target, parent.selectionRequired)
                if (shouldInvalidate) parent.notifyCheckedStateChanged()
            }
            val listener = target.B
            listener?.onCheckedChanged(buttonView, isChecked)
        } else if (kind == 1) {
            val target = this.target as StartRecordingSettingsDialogFragment
            // The pressed flag is read at event time, before the view-model state callback runs.
            val pressed = buttonView.isPressed
            ViewModelUtils.withState(target.viewModel) { state ->
                target.onSwitchToggled(state, buttonView, pressed)
            }
        } else if (kind == 2) {
            val target = this.target as SwitchClickItem
            target.checkedChangeListener.onCheckedChanged(isChecked)
        } else {
            val target = this.target as SwitchItem
            target.checkedChangeListener.onCheckedChanged(isChecked)
        }
    }
}
