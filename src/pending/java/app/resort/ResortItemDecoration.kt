package app.resort

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ResortItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views for which N returns nonzero get the left spacing; the rest keep zero offsets.
        if (RecyclerView.N(view) != 0) {
            outRect.left = view.resources.getDimensionPixelSize(R.dimen.space_xs)
        }
    }
}
