/*
 * Keeps the sheet behavior in step with layout passes. After a root layout it recomputes the
 * fold-aware expanded fraction and reports the sheet's position. After a recycler layout it
 * derives an offset from the header's title and passes that to the behavior.
 */
package app.map

import android.view.View
import com.zalmetix.slopes.R
import librarymembers.*
import com.airbnb.epoxy.EpoxyViewHolder
import com.zalmetix.slopes.ui.databinding.ItemHeaderBinding
import com.zalmetix.slopes.ui.epoxy.HeaderItem

// kind 0 follows the root layout, any other kind follows the sheet's recycler view.
internal class SheetLayoutListener(
    private val controller: MapSheetController,
    private val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                val binding = controller.binding
                val parent = binding.sheetRecyclerView.parent as? View
                if (parent != null) {
                    val sheet = computeExpandedFraction(binding.root.context, parent, controller.peekHeight, 0)
                    // The value is compared before it is written. That way the relayout requested
                    // here comes back with an equal value and stops.
                    if (sheet != controller.sheetBehavior.G) {
                        controller.sheetBehavior.N(sheet)
                        binding.sheetRecyclerView.requestLayout()
                    }
                }

                controller.notifyPosition()
            }
            else -> {
                val binding = controller.binding
                val sheet = controller.sheetBehavior

                val recycler = binding.sheetRecyclerView
                // Nothing changes until the first adapter position is bound to a HeaderItem.
                val holder = recycler.findViewHolderForAdapterPosition(0) as? EpoxyViewHolder ?: return
                if (holder.model !is HeaderItem) return
                val headerBinding = ItemHeaderBinding.bind(holder.itemView)
                // For example, a top padding of 24 plus a title bottom of 56 gives 80, and a
                // spacer of 16 then makes 96.
                val headerBottom = recycler.paddingTop + headerBinding.titleView.bottom
                val expandedOffset = headerBottom + recycler.resources.getDimensionPixelSize(R.dimen.settings_top_spacer)
                if (expandedOffset != sheet.G()) {
                    sheet.P(expandedOffset)
                    // dispatchCurrentHeight sets pendingRefresh, so once a height has been
                    // dispatched, every change here dispatches it again.
                    if (controller.pendingRefresh) {
                        controller.dispatchCurrentHeight()
                    }
                }
            }
        }
    }
}
