package app.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Lets the neighbouring pages peek in: each page is pulled toward the current one so that
 * [pageOffset] of its neighbour shows on either side, with [pageMargin] between the pages.
 */
class OffsetPageTransformer(private val pageOffset: Int, private val pageMargin: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * (2 * pageOffset + pageMargin)
    }
}
