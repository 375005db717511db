/*
 * Builds and shows a PopupMenu anchored on a view when invoked with the current GuideState. The
 * constructor used picks the menu: a resort sort menu or a map actions menu. The two public
 * constructors differ only in argument order, and that order alone selects the kind. Each menu
 * hands its clicks to a PopupMenuClickListener along with the data it needs to resolve an item id.
 * For the sort menu that is the order and title pairs; for the map menu it is the state.
 */
package app.guide

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.PopupMenu
import app.cancel.OneArgFunction
import app.location.LocationFix
import app.location.ResortManager
import app.resort.ResortSortOrder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.guide.GuideFragment

/**
 * Opens a context menu rooted on the given view.
 */
class GuideMenuOpener private constructor(
    private val fragment: GuideFragment,
    private val anchor: View,
    private val kind: Int,
) : OneArgFunction {

    /** Opens the sort menu for the resorts ([GuideState.sort] selection). */
    constructor(fragment: GuideFragment, anchor: View) : this(fragment, anchor, KIND_SORT)

    /** Opens the map actions popup. */
    constructor(anchor: View, fragment: GuideFragment) : this(fragment, anchor, KIND_MAP_OVERLAY)

    override fun invoke(state: GuideState) {
        when (kind) {
            KIND_SORT -> showSortMenu(state)
            KIND_MAP_OVERLAY -> showMapOverlayMenu(state)
        }
    }

    private fun showSortMenu(state: GuideState) {
        val width = fragment.resources.getDimensionPixelSize(R.dimen.space_min)
        val popup = PopupMenu(anchor.context, anchor)
        val values =
            listOf(
                ResortSortOrder.YOUR_ORDER to R.string.sortResortsByYourOrder,
                ResortSortOrder.NAME to R.string.sortResortsByName,
                ResortSortOrder.RECENT_SNOW to R.string.sortResortsByRecentSnowfall,
                ResortSortOrder.UPCOMING_SNOW to R.string.sortResortsByUpcomingForecast,
            )
        values.forEachIndexed { index, (order, title) ->
            val text = fragment.getString(title)
            // The appended non-breaking space gives the span a character to cover, so each label
            // ends in a blank exactly space_min pixels wide rather than a space's own width.
            val label = SpannableString(text + "\u00a0")
            // Trailing blank of fixed width after the title
            label.setSpan(FixedWidthSpan(width), text.length, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Item id and order both equal the list index, which the click listener uses to look
            // the pair back up in values; for example id 2 maps back to RECENT_SNOW.
            popup.menu.add(1, index, index, label).apply {
                isCheckable = true
                isChecked = order == state.sort
                // Sort items are disabled when favorites is null or empty.
                isEnabled = (state.favorites() ?: emptyList()).isNotEmpty()
            }
        }
        // Exclusive checking in group 1 keeps at most one sort order shown as checked.
        popup.menu.setGroupCheckable(1, true, true)
        // Id 100 is the favorites entry, which the listener treats as navigation rather than an
        // index into values; order values.size places it after the four sort items.
        popup.menu.add(2, 100, values.size, R.string.sortResortsByFavorite)
        // Kind 0 selects the listener's sort branch.
        popup.setOnMenuItemClickListener(PopupMenuClickListener(fragment, values, 0))
        popup.show()
    }

    private fun showMapOverlayMenu(state: GuideState) {
        val popupMenu = PopupMenu(anchor.context, anchor)
        popupMenu.menu.add(0, 7, 0, 2132017992).apply {
            val location = (fragment.viewModel.nearbyResortManager as ResortManager).lastLocation
            // This item is enabled only when the nearby resort manager's last location exists and
            // has a coordinate.
            isEnabled = (location as LocationFix?)?.coordinate() != null
        }
        popupMenu.menu.add(0, 8, 1, 2132017988)
        popupMenu.menu.add(0, 10, 2, 2132017986)
        popupMenu.menu.add(1, 5, 3, 2132018001)
        // Kind 1 falls into the listener's else branch, which dispatches on the ids 7, 8, 10 and 5
        // added here.
        popupMenu.setOnMenuItemClickListener(PopupMenuClickListener(fragment, state, 1))
        popupMenu.show()
    }

    private companion object {
        const val KIND_SORT = 0
        const val KIND_MAP_OVERLAY = 1
    }
}
