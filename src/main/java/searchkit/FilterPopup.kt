package searchkit

import androidx.appcompat.widget.PopupMenu
import com.google.android.material.chip.Chip

/** An open filter menu; [onDismiss] runs when it closes. */
class FilterPopup(val menu: PopupMenu) {
    var onDismiss: (() -> Unit)? = null
}

/**
 * Shows [items] in a menu under the chip, [title] first as the entry that picks nothing (null), and
 * [emptyMessage] as a disabled entry when there are no items; the current choice is checked.
 */
fun <T : Any> Chip.showFilterPopup(
    title: String,
    items: List<T>,
    selected: T?,
    labelSelector: (T) -> String,
    emptyMessage: String? = null,
    onSelected: (T?) -> Unit,
): FilterPopup {
    val popup = PopupMenu(context, this)
    val popupMenu = popup.menu
    popupMenu.add(1, 0, 0, title).isChecked = selected == null
    if (items.isEmpty() && emptyMessage != null) {
        popupMenu.add(2, 0, 1, emptyMessage).isEnabled = false
    }
    // The item at index i has id i + 1, after the entry for no choice.
    items.forEachIndexed { index, item ->
        popupMenu.add(1, index + 1, index + 2, labelSelector(item)).isChecked = item == selected
    }
    popupMenu.setGroupCheckable(1, true, true)
    val result = FilterPopup(popup)
    popup.setOnMenuItemClickListener { menuItem ->
        onSelected(if (menuItem.itemId == 0) null else items[menuItem.itemId - 1])
        true
    }
    popup.setOnDismissListener { result.onDismiss?.invoke() }
    popup.show()
    return result
}
