package extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spreads a horizontal row's items evenly over the width [availableWidth] gives at layout time
 * (a gap before every item but the first; a row too wide for it keeps its items flush). Added
 * once, however often the row is bound.
 */
fun RecyclerView.addSpacingDecoration(availableWidth: () -> Int) {
    if (itemDecorationCount > 0) return
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val count = state.itemCount
            if (count < 2 || parent.getChildAdapterPosition(view) <= 0) return
            if (view.measuredWidth == 0) view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            outRect.left = ((availableWidth() - count * view.measuredWidth) / (count - 1)).coerceAtLeast(0)
        }
    })
}
