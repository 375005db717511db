package app.carousel

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Lets the neighbouring pages peek in: each page is pulled toward the current one so that
 * [offsetPx] of its neighbour shows on either side, with [pageMarginPx] between the pages
 * (PageTransformCallback lays each page out by the same two values).
 */
open class CarouselPageTransformer(val offsetPx: Int, val pageMarginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Each page is inset by both on either side (set once: a new layout parameter lays the pager out again).
        val margin = offsetPx + pageMarginPx
        if ((page.layoutParams as ViewGroup.MarginLayoutParams).marginStart != margin) {
            page.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginStart = margin
                marginEnd = margin
            }
            // A new margin keeps the laid-out first page's left edge, so every page sat a margin to the
            // left (the next one peeking in 45 px too far): a settled pager starts again at its page.
            (page.parent as? RecyclerView)?.let { list ->
                (list.parent as ViewPager2).takeIf { it.scrollState == ViewPager2.SCROLL_STATE_IDLE }?.let { list.scrollToPosition(it.currentItem) }
            }
        }
        page.translationX = -position * (2 * offsetPx + pageMarginPx)
    }
}
