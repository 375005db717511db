/*
 * Routes a CompoundButton checked change to an owner chosen by the type code, casting target to
 * that owner's class. Types 0, 3 and every other code forward the new state to a toggle listener.
 * Type 1 lets the chip's group filter accept the change first, and type 2 goes through the
 * recording dialog's view model. A target of the wrong class throws ClassCastException.
 */
package app.resort

import android.widget.CompoundButton
import app.flow.suspend.ViewModelUtils
import app.meltavio.StartRecordingSettingsDialog
import app.recording.EffectHandler
import chips.ChipFilter
import com.zalmetix.slopes.ui.epoxy.SwitchClickItem
import com.zalmetix.slopes.ui.epoxy.SwitchItem
import com.zalmetix.slopes.ui.mapping.SearchTokenChipItem
import com.google.android.material.chip.Chip
import gpx.Worker

class CheckedChangeListener(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                val item = target as SearchTokenChipItem
                item.onCheckedChangeListener.onToggled(isChecked)
            }
            1 -> {
                val chip = target as Chip
                val delegate = chip.onCheckedChangeListenerInternal
                if (delegate != null) {
                    val group = (delegate as Worker).delegate as ChipFilter
                    // Checking asks whether the group can select the chip, and unchecking asks
                    // whether it can deselect it; commit runs only when the group allows it.
                    val accept = if (isChecked) group.canSelect(chip) else group.canDeselect(chip, group.group)
                    if (accept) {
                        group.commit()
                    }
                }
                // The chip's own listener is called whatever the group decided.
                val listener = chip.onCheckedChangeListener
                if (listener != null) listener.onCheckedChanged(button, isChecked)
            }
            2 -> {
                val dialog = target as StartRecordingSettingsDialog
                val pressed = button.isPressed
                ViewModelUtils.onSwitchPressed(
                    dialog.viewModel,
                    EffectHandler(1, button, dialog, pressed)
                )
            }
            3 -> {
                val item = target as SwitchClickItem
                item.checkedChangeListener.onToggled(isChecked)
            }
            else -> {
                val item = target as SwitchItem
                item.checkedChangeListener.onToggled(isChecked)
            }
        }
    }
}
