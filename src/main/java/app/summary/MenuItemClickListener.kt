/*
 * Handles a menu item click by opening the logbook search for the stored fragment, preset and
 * season, then returns true to mark the click as consumed.
 */
package app.summary

import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.db.Season
import app.geo.HealthDataUtils
import app.search.Preset

class MenuItemClickListener(
    val activity: Fragment,
    val location: Preset,
    val options: Season
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(it: MenuItem): Boolean {
        HealthDataUtils.openLogbookSearch(activity, location, options)
        return true
    }
}
