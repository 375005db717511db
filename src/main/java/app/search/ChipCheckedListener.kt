package app.search

import android.widget.CompoundButton

/**
 * Pins a chip to checked, and any user toggle is undone immediately.
 */
class ChipCheckedListener(@JvmField val checked: Boolean) :
    CompoundButton.OnCheckedChangeListener
{
    override fun onCheckedChanged(chip: CompoundButton, isChecked: Boolean) {
        // Reverts any user change so the chip keeps its fixed state
        if (isChecked != checked) {
            chip.isChecked = checked
        }
    }
}
