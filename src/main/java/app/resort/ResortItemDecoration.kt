package app.resort

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmetix.slopes.R

class ResortItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views whose adapter position is nonzero get the left spacing; the rest keep zero offsets.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = view.resources.getDimensionPixelSize(R.dimen.space_xs)
        }
    }
}
