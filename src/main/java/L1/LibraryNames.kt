package L1

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView.ItemDecoration with getItemOffsets under its short name e (app.summary.SpacingDecoration
 * overrides e): RecyclerView asks getItemOffsets, which hands the call to e.
 */
abstract class f0_2 : RecyclerView.ItemDecoration() {
    open fun e(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
    }

    final override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        e(outRect, view, parent, state)
    }
}
