/*
 * Three RecyclerView scroll listeners. The first forwards each scroll to a callback. The second
 * recomputes scrollbar need and thumb geometry, writing the results into a z_2. The third reports
 * to setRecordFabRecordingState whether the list sits at its top.
 */
package app.premium

import librarymembers.*
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import app.deeplink.MainNavigator
import com.zalmetix.slopes.ui.account.AccountFragment

class UpsellScrollListener(private val onScroll: () -> Any?
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The deltas are ignored; only the fact that a scroll happened reaches the callback.
        onScroll()
    }
}

// Recomputes which scrollbars are needed and where their thumbs sit
class ScrollbarScrollListener(private val scroller: z_2) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
        val verticalOffset = recyclerView.computeVerticalScrollOffset()
        val minimumRange = scroller.a
        val verticalRange = scroller.s.computeVerticalScrollRange()
        val height = scroller.r
        // A direction counts as scrollable only when its range exceeds the visible size and that
        // size is at least minimumRange.
        scroller.t = verticalRange - height > 0 && height >= minimumRange
        val horizontalRange = scroller.s.computeHorizontalScrollRange()
        val width = scroller.q
        scroller.u = horizontalRange - width > 0 && width >= minimumRange

        // If neither direction scrolls, k(0) runs unless v is already 0.
        if (!scroller.t && !scroller.u) {
            if (scroller.v != 0) {
                scroller.k(0)
            }
        } else {
            if (scroller.t) {
                val heightF = height.toFloat()
                // Example: height 1000, range 4000, offset 1000 gives (500 + 1000) * 1000 / 4000 =
                // 375.
                scroller.l = ((heightF / 2.0f + verticalOffset) * heightF / verticalRange).toInt()
                // Integer math caps the length at height. With height 1000 and range 4000 it gives
                // 250.
                scroller.k = Math.min(height, height * height / verticalRange)
            }
            if (scroller.u) {
                val widthF = width.toFloat()
                scroller.o = ((widthF / 2.0f + horizontalOffset) * widthF / horizontalRange).toInt()
                scroller.n = Math.min(width, width * width / horizontalRange)
            }
            val scrollerState = scroller.v
            // k(1) runs only when v is 0 or 1; any other v is left untouched.
            if (scrollerState == 0 || scrollerState == 1) {
                scroller.k(1)
            }
        }
    }
}

class UpsellScrollListener2(private val target: AccountFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) is false at the top, so true is passed there. The cast assumes
        // uiCoordinator is a MainNavigator.
        with(target) {
            (uiCoordinator as MainNavigator).setRecordFabRecordingState(!recyclerView.canScrollVertically(-1))
        }
    }
}
