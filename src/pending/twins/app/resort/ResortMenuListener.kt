/*
 * Handles popup-menu clicks on a resort by matching the item title against five titles supplied at
 * construction. The actions are share, favourite toggle, navigation to the trip screen, a snackbar
 * for edit, and delete through the fragment's actions handler. The state snapshot passed in
 * decides the direction of the favourite toggle. Recognised titles return true; any other returns
 * false.
 */
package app.resort

import android.view.MenuItem
import app.activity.UserStore
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
import com.zalmetix.slopes.db.Resort
import app.guide.FlagStateUpdater
import app.media.ShareHelper
import app.util4.CommonUtils
import com.zalmetix.slopes.ui.resorts.ResortFragment

class ResortMenuListener(
	val shareTitle: String,
	val fragment: ResortFragment,
	val favoriteTitle: String,
	val state: ResortState,
	val collectiveTitle: String,
	val resort: Resort,
	val editTitle: String,
	val deleteTitle: String
) : OnMenuItemClickListener {
	override fun onMenuItemClick(item: MenuItem): Boolean {
		val title: CharSequence? = item.getTitle()
		// Titles are compared by equality with the given strings, so a menu item must carry
		// exactly one of these titles to be handled.
		if (title == shareTitle) {
			val activity = fragment.activity
			if (activity != null) {
				fragment.shareDirector
				val slug = resort.slug
				// With a null or empty slug, nothing is shared, yet the click still counts as
				// handled.
				if (slug != null && slug.length != 0) {
					val link = ShareHelper.buildResortUri(resort).build().toString()
					activity.startActivity(
						ShareHelper.createShareIntent(
							activity,
							link,
							null
						)
					)
				}
			}
			return true
		} else if (title == favoriteTitle) {
			val vm = fragment.viewModel
			val bookmarked = state.isBookmarked
			val userStore = vm.userStore
			// bookmarked is the state before the click, so an already bookmarked resort is removed
			// and any other is added.
			if (bookmarked) {
				val resortId = vm.resortId
				val store = userStore as UserStore
				// the reserved all-zero ids are never stored
				if (resortId != "00000000-0000-0000-0000-000000000000"
					&& resortId != "00000000-0000-0000-0000-000000000001"
				) {
					// A null stored list is treated as empty. Using a set also means adding an id
					// already present leaves a single copy.
					val set = store.resortIds?.toMutableSet() ?: LinkedHashSet()
					set.remove(resortId)
					store.saveResorts(set.toList())
				}
			} else {
				val resortId = vm.resortId
				val store = userStore as UserStore
				// the reserved all-zero ids are never stored
				if (resortId != "00000000-0000-0000-0000-000000000000"
					&& resortId != "00000000-0000-0000-0000-000000000001"
				) {
					val set = store.resortIds?.toMutableSet() ?: LinkedHashSet()
					set.add(resortId)
					store.saveResorts(set.toList())
				}
			}
			// The flag update receives the pre-click bookmarked value, not the toggled one.
			vm.setFlag(FlagStateUpdater(15, bookmarked))
			return true
		} else if (title == collectiveTitle) {
			val resortId = resort.id
			CommonUtils.safeNavigateByAction(
				fragment,
				ActionNavToCraftTrip(resortId)
			)
			return true
		} else if (title == editTitle) {
			fragment.showResortSnackbar(resort)
			return true
		} else if (title == deleteTitle) {
			// A null first argument is passed along with the resort id and the fragment as context
			// for the delete.
			val actions = fragment.actionsHandler
			val resortId = resort.id
			actions.deleteResort(null, resortId, fragment)
			return true
		} else {
			// Returning false lets the menu fall through to other handling for unrecognised items.
			return false
		}
	}
}
