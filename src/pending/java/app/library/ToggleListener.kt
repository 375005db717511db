/*
 * Reports a newly checked option to the item's scope callback, passing true only for the resort
 * id.
 */
package app.library

import androidx.annotation.IdRes
import app.widget.OnCheckedListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.library.GuideScopeItem

class ToggleListener(
    private val item: GuideScopeItem
) : OnCheckedListener {
    override fun onChecked(@IdRes checkedId: Int, isChecked: Boolean) {
        // Unchecking is ignored, so only the option being checked reports.
        if (!isChecked) return
        val wide = checkedId == R.id.resort
        // No call is made when the item has no scope callback.
        item.scope?.invoke(wide)
    }
}
