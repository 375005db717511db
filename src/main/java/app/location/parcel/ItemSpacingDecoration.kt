/*
 * Supplies RecyclerView item offsets in one of three layouts chosen by the integer type. Type 0
 * lays out a two-column grid for the activity-type dialog. Type 1 and every other value add a left
 * gap before each item except the one at adapter position 0. The owner is cast to a different
 * class in each branch, so it must match the type: the dialog fragment for 0,
 * ItemRodeWithDaysBinding for 1 and ItemRodeWithBinding otherwise. A mismatch throws
 * ClassCastException.
 */
package app.location.parcel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.SectionPosition
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemRodeWithBinding
import com.zalmetix.slopes.databinding.ItemRodeWithDaysBinding
import com.zalmetix.slopes.ui.widget.ActivityView

class ItemSpacingDecoration(
    private val owner: Any,
    private val type: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (type) {
            0 -> below(outRect, view, parent, state)
            1 -> primary(outRect, view, parent, state)
            else -> above(outRect, view, parent, state)
        }
    }

    private fun primary(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val position = recyclerView.getChildAdapterPosition(view)
        if (position != 0) {
            rect.left = (owner as ItemRodeWithDaysBinding).root.resources.getDimensionPixelSize(R.dimen.item_spacing)
        }
    }

    private fun above(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val position = recyclerView.getChildAdapterPosition(view)
        if (position != 0) {
            rect.left = (owner as ItemRodeWithBinding).root.resources.getDimensionPixelSize(R.dimen.item_spacing)
        }
    }

    private fun below(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        // Views that are not an ActivityView, or that carry no SectionPosition tag, keep a zero
        // offset. The column is taken from the tag's position, not from the adapter position.
        val fragment = owner as SelectActivityTypeDialogFragment
        val tag = view.tag
        if (view !is ActivityView || tag !is SectionPosition) {
            return
        }

        // Even positions sit in the first column of the two-column grid
        if (tag.position % 2 == 0) {
            rect.left = fragment.resources.getDimensionPixelSize(R.dimen.item_spacing)
            rect.right = fragment.resources.getDimensionPixelSize(R.dimen.activity_type_grid_gap)
        } else {
            rect.right = fragment.resources.getDimensionPixelSize(R.dimen.item_spacing)
        }
        // Positions 0 and 1 form the first row and get no top gap. For example, position 3 gets a
        // top gap and only item_spacing on its right.
        if (tag.position > 1) {
            rect.top = fragment.resources.getDimensionPixelSize(R.dimen.activity_type_grid_gap)
        }
    }
}
