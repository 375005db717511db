/*
 * Adds vertical spacing in an Epoxy-backed RecyclerView by checking each child's model and the
 * model just before it. Only the second and later CardWrapperGroupModel items in an unbroken run
 * get topSpacing; the first in a run and any other item keep their offsets.
 */
package app.epoxy.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.zalmetix.slopes.ui.epoxy.CardWrapperGroupModel

/**
 * Adds [topSpacing] above a card wrapper group that directly follows another one.
 */
class CardGroupSpacingDecoration(val topSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (parent.adapter as? EpoxyControllerAdapter)?.let { adapter ->
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                val item = adapter.getModelAtPosition(position)
                val isCardWrapper = item is CardWrapperGroupModel
                // Position 0 has no predecessor, so the short-circuit stops before index -1 is
                // read.
                val previousIsCardWrapper = position > 0 && adapter.getModelAtPosition(position - 1) is CardWrapperGroupModel
                if (isCardWrapper && previousIsCardWrapper) {
                    outRect.top = topSpacing
                }
            }
        }
    }
}
