/*
 * Scrolls the list back to its first item when items are inserted at position 0. While the shared
 * flag is set, the first insertion is skipped instead and the flag is cleared.
 */
package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class ScrollToTopObserver(
    private val skipFlag: Ref.BooleanRef,
    private val fragment: BaseGridFragment
) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (skipFlag.element) {
            skipFlag.element = false
        } else if (positionStart == 0) {
            fragment.recyclerView?.layoutManager?.scrollToPosition(0)
        }
    }
}
