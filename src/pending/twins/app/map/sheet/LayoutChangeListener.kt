/*
 * Layout-change listener bound to a ShareButtonState, with behaviour chosen by type. Type 0 just
 * forwards each layout pass to notifyOffset. Any other type derives the sheet's peek position from
 * the first row's header title. ShareButtonState registers a type 0 listener on the root
 * coordinator in setup, and a type 1 listener on the sheet RecyclerView in setupPeekSheet.
 */
package app.map.sheet

import librarymembers.*
import android.view.View
import com.airbnb.epoxy.N_2
import com.zalmetix.slopes.ui.databinding.ItemHeaderBinding
import com.zalmetix.slopes.ui.epoxy.HeaderItem

class LayoutChangeListener(val state: ShareButtonState, val type: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (type) {
            0 -> state.notifyOffset()
            else -> {
                val state = this.state
                val layout = state.layout
                val sheet = state.sheet
                val rv = layout.sheetRecyclerView
                // The holder is fetched with rv.J(0). If the result is not an N_2, or its item is
                // not a HeaderItem, nothing changes on this pass.
                val holder = rv.J(0) as? N_2
                if (holder != null) {
                    holder.a()
                    if (holder.a is HeaderItem) {
                        val headerBinding = ItemHeaderBinding.bind(holder.itemView)
                        // Peek just below the header title.
                        val paddingTop = rv.paddingTop
                        val headerBottom = headerBinding.titleView.bottom + paddingTop
                        // The offset is the title's bottom plus top padding plus a dimension
                        // resource. For example, a title bottom of 120, padding of 16 and a
                        // dimension of 8 give 144.
                        val offset = rv.resources.getDimensionPixelSize(2131166366) + headerBottom
                        // sheet.P is only called when the offset differs from sheet.G(), so
                        // repeated layouts with an unchanged header do nothing. If pendingScroll
                        // is already set, notifyFullyExpanded runs again after the change.
                        if (offset != sheet.G()) {
                            sheet.P(offset)
                            if (state.pendingScroll) {
                                state.notifyFullyExpanded()
                            }
                        }
                    }
                }
            }
        }
    }
}
