/*
 * Sets per-item offsets for RecyclerView lists. Modes 0 and 1 give each item a left inset unless
 * its position is 0. Any other mode spaces a two-column grid using the fragment's resources. The
 * host is cast to the type its mode expects, and a mismatch throws ClassCastException.
 */
package app.summary

import L1.f0_2
import L1.v0_2
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.logbook.ActivityGridFragment
import app.records.SectionPosition
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemRodeWithBinding
import com.zalmetix.slopes.databinding.ItemRodeWithDaysBinding
import com.zalmetix.slopes.ui.widget.ActivityView

class SpacingDecoration(val mode: Int, val host: Any) : f0_2() {

    override fun e(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: v0_2
    ) {
        when (mode) {
            0 -> {
                val position = RecyclerView.O(view)
                // The item at position 0 keeps its left inset unchanged, so the margin appears
                // only between items; modes 0 and 1 differ only in the binding type that host must
                // be.
                if (position != 0) {
                    outRect.left =
                        (host as ItemRodeWithDaysBinding).root.resources.getDimensionPixelSize(
                            R.dimen.activity_horizontal_margin
                        )
                }
            }
            1 -> {
                val position = RecyclerView.O(view)
                if (position != 0) {
                    outRect.left =
                        (host as ItemRodeWithBinding).root.resources.getDimensionPixelSize(
                            R.dimen.activity_horizontal_margin
                        )
                }
            }
            else -> {
                val fragment = host as ActivityGridFragment
                val tag = view.tag
                // Views that are not an ActivityView, or that carry no SectionPosition tag, get no
                // offsets from this decoration.
                if (view !is ActivityView || tag !is SectionPosition) {
                    return
                }
                // Two-column grid: even positions sit in the left column
                when {
                    // Position 4, for example, sits in the left column: it gets the margin on its
                    // left and a gutter on its right, while position 5 gets only the right margin.
                    tag.position % 2 == 0 -> {
                        outRect.left =
                            fragment.resources.getDimensionPixelSize(
                                R.dimen.activity_horizontal_margin
                            )
                        outRect.right =
                            fragment.resources.getDimensionPixelSize(
                                R.dimen.gutter_width
                            )
                    }
                    else -> {
                        outRect.right =
                            fragment.resources.getDimensionPixelSize(
                                R.dimen.activity_horizontal_margin
                            )
                    }
                }
                when {
                    // Positions 0 and 1 form the first row and get no top gutter; every later row
                    // is set one gutter width below the row above it.
                    tag.position > 1 -> {
                        outRect.top =
                            fragment.resources.getDimensionPixelSize(
                                R.dimen.gutter_width
                            )
                    }
                }
            }
        }
    }
}
