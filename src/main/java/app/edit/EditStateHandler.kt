package app.edit

import app.util4.CommonUtils
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment

/** What the edit screen does when its background work is done; [kind] 2 (edit discarded) leaves the screen. */
class EditStateHandler(val fragment: EditActivityFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (kind == 2) CommonUtils.safeNavigateUp(fragment)
    }
}
