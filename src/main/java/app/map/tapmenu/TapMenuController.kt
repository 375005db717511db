package app.map.tapmenu

import android.view.View
import android.view.ViewGroup
import android.widget.ListPopupWindow
import app.map3.TapMenuRow
import app.map3.TapMenuAdapterFactory

/**
 * The menu that opens where the map was tapped: its rows come from [rowsProvider], it hangs off the
 * 1×1 [anchor] moved to the tap point inside [container].
 */
class TapMenuController {
    var container: ViewGroup? = null
    var rowsProvider: () -> List<TapMenuRow> = { emptyList() }
    var onShown: () -> Unit = {}
    var onDismissed: () -> Unit = {}
    var anchor: View? = null

    var popup: ListPopupWindow? = null

    val isShowing: Boolean
        get() = popup?.isShowing == true

    /** Opens the menu at ([x], [y]) in the container; no rows, no menu. */
    fun show(x: Float, y: Float) {
        val anchor = anchor ?: return
        val rows = rowsProvider()
        if (rows.isEmpty()) return
        dismiss()
        anchor.x = x
        anchor.y = y
        val window = ListPopupWindow(anchor.context)
        window.anchorView = anchor
        window.setAdapter(TapMenuAdapterFactory.create(rows))
        window.setOnDismissListener {
            popup = null
            onDismissed()
        }
        popup = window
        window.show()
        onShown()
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }
}
