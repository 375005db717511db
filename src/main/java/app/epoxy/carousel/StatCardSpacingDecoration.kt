/*
 * Sets horizontal insets for StatCardViewItem_ cells in a GridLayoutManager from their column
 * index. Column 0 gets edgeSpacing outside and half the gap inside, and later columns the reverse.
 * Other models and non-grid layouts are left alone.
 */
package app.epoxy.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.zalmetix.slopes.ui.epoxy.StatCardViewItem_

/**
 * @param edgeSpacing spacing between edge of view and columns
 * @param gapSpacing spacing between columns
 */
class StatCardSpacingDecoration(
    val edgeSpacing: Int,
    val gapSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (parent.adapter as? EpoxyControllerAdapter)?.let { adapter ->
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                val item = adapter.getModelAtPosition(position)

                if (item is StatCardViewItem_) {
                    (parent.layoutManager as? GridLayoutManager)?.let {
                        val columnIdx = it.spanSizeLookup.getSpanIndex(position, it.spanCount)
                        // With edgeSpacing 16 and gapSpacing 8, column 0 gets left 16 and right 4,
                        // and column 1 gets left 4 and right 16, so two neighbouring cards sit 8
                        // apart.
                        rect.left = if (columnIdx == 0) edgeSpacing else gapSpacing / 2
                        rect.right = if (columnIdx == 0) gapSpacing / 2 else edgeSpacing
                    }
                }
            }
        }
    }
}
