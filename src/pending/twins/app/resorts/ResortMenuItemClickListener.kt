/*
 * Popup menu handler for a resort that identifies the chosen item by comparing its title with the
 * label strings passed in. The matching branch shares the resort, toggles its favourite status,
 * opens the edit screen, starts a map download or opens the map. A matched item returns true and
 * an unmatched one returns false. The favourite toggle rewrites the stored favourite id list
 * through UserStoreImpl and flips isFavorite in the view model's state.
 */
package app.resorts

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.findNavController
import app.activity2.UserStoreImpl
import app.activity3.Resort
import com.zalmetix.slopes.ui.resorts.ResortFragment

class ResortMenuItemClickListener(
    private val shareResort: String,
    private val fragment: ResortFragment,
    private val favoriteResort: String,
    private val state: ResortState,
    private val resortDetails: String,
    private val resort: Resort,
    private val downloadMap: String,
    private val mapResorts: String
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val title = item.title
        if (title == shareResort) {
            val activity = fragment.activity
            if (activity != null) {
                fragment.shareDirector.shareResort(activity, resort)
            }
            // Returns true even when the fragment has no activity, so the item still counts as
            // handled.
            return true
        }
        if (title == favoriteResort) {
            val viewModel = fragment.viewModel
            val wasFavorite = state.isFavorite
            val userStore = viewModel.userStore
            if (wasFavorite) {
                val resortId = viewModel.resortId()
                val store = userStore as UserStoreImpl
                // The two reserved placeholder ids are never stored as favorites
                if (resortId != "00000000-0000-0000-0000-000000000000" &&
                    resortId != "00000000-0000-0000-0000-000000000001"
                ) {
                    // A null stored list starts from an empty set. The insertion-ordered set keeps
                    // the existing order and drops duplicates.
                    val favoriteIds = store.favoriteIds?.toMutableSet() ?: LinkedHashSet()
                    favoriteIds.remove(resortId)
                    store.updateFavoriteIds(favoriteIds.toList())
                }
            } else {
                val resortId = viewModel.resortId()
                val store = userStore as UserStoreImpl
                if (resortId != "00000000-0000-0000-0000-000000000000" &&
                    resortId != "00000000-0000-0000-0000-000000000001"
                ) {
                    val favoriteIds = store.favoriteIds?.toMutableSet() ?: LinkedHashSet()
                    // Adding appends the id, so ["a","b"] plus "c" becomes ["a","b","c"], while
                    // adding "a" leaves the list unchanged.
                    favoriteIds.add(resortId)
                    store.updateFavoriteIds(favoriteIds.toList())
                }
            }
            // Flips the flag captured when the menu was built, and this runs for the placeholder
            // ids too, whose stored list was not changed.
            viewModel.setState { copy(isFavorite = !wasFavorite) }
            return true
        }
        if (title == resortDetails) {
            fragment.findNavController().navigate(ActionResortToEdit(resort.id))
            return true
        }
        if (title == downloadMap) {
            fragment.downloadMap(resort)
            return true
        }
        if (title == mapResorts) {
            fragment.hostViewModel.openMap(fragment, resort.id, null)
            return true
        }
        // Returning false leaves the item to the popup menu's other handling.
        return false
    }
}
