/*
 * Spaces resort list items apart by adding a left offset of resort_item_spacing_horizontal pixels
 * to every item but the first.
 */
package app.resorts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.slopes.R

class ResortItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // An item whose adapter position is unknown (NO_POSITION, -1) is not 0, so it also gets
        // the offset.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = view.resources.getDimensionPixelSize(R.dimen.resort_item_spacing_horizontal)
        }
    }
}
