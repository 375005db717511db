package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Makes [decoration] the list's only item decoration (a rebound list does not stack a second one). */
fun setItemDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
    while (recyclerView.itemDecorationCount > 0) {
        recyclerView.removeItemDecorationAt(0)
    }
    recyclerView.addItemDecoration(decoration)
}

/** Spaces the list's items [spacing] pixels apart along its orientation, as its only decoration. */
fun withItemSpacing(recyclerView: RecyclerView, spacing: () -> Int) = setItemDecoration(recyclerView, object : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) <= 0) return
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL) outRect.top = spacing() else outRect.left = spacing()
    }
})
