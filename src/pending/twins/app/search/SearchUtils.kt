package app.search

import librarymembers.*
import android.view.Gravity
import android.view.View
import app.menu.ColumnAdapters
import com.zalmetix.slopes.R
import com.zalmetix.slopes.vo.UnifiedSearchResult
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.material.chip.Chip

val helper = StateSupplier()

/**
 * Shows [leading] and [values] as a popup menu anchored to [anchor], with a
 * checkable top entry for no choice and [header] as a disabled entry above
 * the values. The chosen value is null for the top entry.
 */
fun showPopupMenu(
    anchor: View,
    topLabel: String,
    values: List<Any>,
    selected: Any?,
    label: (Any) -> CharSequence,
    leading: List<Any> = emptyList(),
    header: String? = null,
    onSelected: (Any?) -> Unit,
): ColumnAdapters {
    val popup = ColumnAdapters(anchor.context, anchor, Gravity.NO_GRAVITY)
    val options = leading + values
    popup.menu.apply {
        // The top entry has id 0, which the listener turns into null.
        add(1, 0, 0, topLabel).isChecked = selected == null
        if (header != null) {
            add(2, 0, 1, header).isEnabled = false
        }
        // The value at index i gets id i + 1 and order i + 2, after the top entry and header.
        options.forEachIndexed { index, value ->
            // Leading values go in group 3, the rest in group 4
            add(if (index < leading.size) 3 else 4, index + 1, index + 2, label(value))
                .isChecked = value == selected
        }
        // Each of groups 1, 3 and 4 checks a single entry
        setGroupCheckable(1, true, true)
        setGroupCheckable(3, true, true)
        setGroupCheckable(4, true, true)
        F1_2.K(this)
    }
    // Ids above 0 are offset by one, so id 3 picks options[2].
    popup.listener = { id ->
        onSelected(if (id == 0) null else options[id - 1])
    }
    popup.show()
    return popup
}
