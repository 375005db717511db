package app.toolbar

import androidx.appcompat.widget.Toolbar
import android.view.MenuItem
import com.google.android.material.appbar.MaterialToolbar
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.PremiumInfoFragment

/**
 * Handles the items of a screen's toolbar menu; [kind] names the screen (4: premium info, whose
 * only item opens the help and support screen). Items it does not know are left to others.
 */
class ToolbarMenuListener(val kind: Int, val fragment: PremiumInfoFragment, val toolbar: MaterialToolbar) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_help) return false
        fragment.supportHelper.showHelp(fragment.context)
        return true
    }
}
