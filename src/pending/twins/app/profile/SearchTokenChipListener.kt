/*
 * Reacts to a token chip's checked change, with the behaviour chosen by kind. Kind 0 pins the chip
 * to the item's state. Other kinds report the new state to the item's tokenInfo callback, if one
 * is set.
 */
package app.profile

import android.widget.CompoundButton
import com.zalmetix.slopes.ui.mapping.SearchTokenChipItem

class SearchTokenChipListener(item: SearchTokenChipItem, kind: Int) : CompoundButton.OnCheckedChangeListener {
    
    @JvmField
    val item: SearchTokenChipItem = item
    
    @JvmField
    val kind: Int = kind

    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        when (this.kind) {
            0 -> {
                // Keeps the chip's state in line with the item instead of the user's toggle
                val itemChecked = this.item.checked
                if (checked != itemChecked) {
                    // setChecked fires this listener again, this time with the item's state, so
                    // the second call matches and stops.
                    button.setChecked(itemChecked)
                }
            }
            else -> {
                val tokenInfo = this.item.tokenInfo
                tokenInfo?.invoke(checked)
            }
        }
    }
}
