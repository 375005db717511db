package com.zalmetix.slopes.ui.logbook.summary

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.R

class SpacingDecoration(
  val mode: Int,
  val recyclerView: EpoxyRecyclerView,
) : RecyclerView.ItemDecoration() {
  // mode 0: gap left of every item but the first; mode 1: gap above every item but the first;
  // otherwise: gap above every item after the first three
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // Adapter position can be NO_POSITION (-1) while an item is animating out; modes 0 and 1 then
    // still add the gap.
    when (mode) {
      0 -> {
        if (parent.getChildAdapterPosition(view) != 0) {
          outRect.left = recyclerView.resources.getDimensionPixelSize(R.dimen.margin_size_m)
        }
      }
      1 -> {
        if (parent.getChildAdapterPosition(view) != 0) {
          outRect.top = recyclerView.resources.getDimensionPixelSize(R.dimen.spacing_gutter)
        }
      }
      else -> {
        // Positions 0 to 2 get no top gap, for example a third item at position 2 sits flush while
        // the fourth gets margin_size_m.
        if (parent.getChildAdapterPosition(view) > 2) {
          outRect.top = recyclerView.resources.getDimensionPixelSize(R.dimen.margin_size_m)
        }
      }
    }
  }
}
