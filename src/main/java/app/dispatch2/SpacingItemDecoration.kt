/*
 * Adds spacing to compare-screen list items, and edge chooses the side and size. Edge 0 puts a
 * half space above items after the third. Edge 1 puts a half space left of every item but the
 * first. Any other edge puts a small margin above every item but the first.
 */
package app.dispatch2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R

class SpacingItemDecoration(
    private val edge: Int,
    private val recyclerView: EpoxyRecyclerView,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        when (edge) {
            0 -> {
                val position = parent.getChildAdapterPosition(view)
                // Positions 0, 1 and 2 get no top offset, and position 3 is the first to get one.
                if (position > 2) {
                    val px = recyclerView.resources.getDimensionPixelSize(R.dimen.space_half)
                    outRect.top = px
                }
            }
            1 -> {
                val position = parent.getChildAdapterPosition(view)
                // A view with no adapter position is reported as -1, so it also gets the offset
                // here.
                if (position != 0) {
                    val px = recyclerView.resources.getDimensionPixelSize(R.dimen.space_half)
                    outRect.left = px
                }
            }
            else -> {
                val position = parent.getChildAdapterPosition(view)
                if (position != 0) {
                    val px = recyclerView.resources.getDimensionPixelSize(R.dimen.marginSmall)
                    outRect.top = px
                }
            }
        }
    }
}
