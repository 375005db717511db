/*
 * Handles taps in the resorts sort popup. Item id 100 passes the edit-favorites action to A1_2.E.
 * Any other id is used as an index into sortOptions, whose entries are pairs with a SortOrder
 * first. The chosen order is saved to preferences and then dispatched to the view model.
 */
package app.resorts

import android.content.SharedPreferences
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.navigation.ActionOnlyNavDirections
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import com.google.android.gms.internal.measurement.A1_2

class SortMenuListener(
    @JvmField val fragment: ResortsFragment,
    @JvmField val sortOptions: List<*>,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == 100) {
            A1_2.E(fragment, ActionOnlyNavDirections(R.id.action_resorts_to_editFavorites))
        } else {
            val viewModel = fragment.viewModel
            // An id that is not a valid index throws IndexOutOfBoundsException, and an entry that
            // is not a pair throws ClassCastException.
            val sort = (sortOptions[item.itemId] as Pair<*, *>).first as SortOrder
            val settings = viewModel.slopesSettings
            val prefs: SharedPreferences = settings.sharedPreferences
            val editor = prefs.edit()
            // The enum name is stored and apply writes it in the background, so later preference
            // reads see it at once.
            editor.putString("pref_resorts_sort", sort.name)
            editor.apply()
            viewModel.dispatch(SetSortAction(sort))
        }
        // Returning true marks the tap as handled for every item.
        return true
    }
}
