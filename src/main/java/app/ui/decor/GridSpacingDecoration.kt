package app.ui.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid list: [horizontalMargin] on both sides of every item and [verticalSpacing]
 * between rows (none above the first row).
 */
class GridSpacingDecoration(private val horizontalMargin: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
        outRect.top = if (position < spanCount) 0 else verticalSpacing
    }
}
