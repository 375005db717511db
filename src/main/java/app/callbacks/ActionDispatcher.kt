package app.callbacks

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.PopupMenu
import app.resorts.ResortsState
import app.resorts.SortMenuListener
import app.resorts.SortOrder
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import resortscreen.TrailingSpaceSpan

// Function1 callbacks; kind picks the behaviour, first and second hold the captured values.
// The kinds built off the start's path (4, 5, 6, 7, 12, 13, 23) have no branch here and throw.
class ActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {

    override operator fun invoke(o1: Any?): Any? {
        return when (kind) {
            // The resorts list's sort button (app.resorts.ResortsClickListener), with the list's state.
            27 -> showSortMenu(o1)

            else -> throw IllegalArgumentException("ActionDispatcher has no kind $kind")
        }
    }
}

/**
 * Builds the sort menu: the four orders in group 1 as a single-choice checkable group, with
 * the current order checked, then one more item in group 2 placed after them.
 */
private fun ActionDispatcher.showSortMenu(o1: Any?): Any? {
    val fragment = first as ResortsFragment
    val anchor = second as View
    val state = o1 as ResortsState
    val options = listOf(
        Pair(SortOrder.YOUR_ORDER, R.string.resort_sort_your_order),
        Pair(SortOrder.NAME, R.string.resort_sort_name),
        Pair(SortOrder.RECENT_SNOW, R.string.resort_sort_recent_snow),
        Pair(SortOrder.UPCOMING_SNOW, R.string.resort_sort_upcoming_snow),
    )
    val iconSpacing = fragment.resources.getDimensionPixelSize(R.dimen.resort_sort_icon_spacing)
    val popup = PopupMenu(anchor.context, anchor)
    options.forEachIndexed { index, option ->
        val order = option.first
        val titleRes = option.second
        val menu = popup.menu
        val title = fragment.getString(titleRes)
        // A non-breaking space is appended and spanned with the trailing spacing, so the gap
        // after the title belongs to the label and is not trimmed.
        val label = SpannableString(title + "\u00a0")
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE: the span covers only the added character.
        label.setSpan(TrailingSpaceSpan(iconSpacing), title.length, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val item = menu.add(1, index, index, label)
        item.isCheckable = true
        item.isChecked = order == state.sort
        val resorts = state.favorites() ?: emptyList()
        // Every sort item is disabled while the user has no resorts to order.
        item.isEnabled = resorts.isNotEmpty()
    }
    popup.menu.setGroupCheckable(1, true, true)
    popup.menu.add(2, 100, options.size, R.string.resort_sort_edit_order)
    popup.setOnMenuItemClickListener(SortMenuListener(fragment, options))
    popup.show()
    return Unit
}
