package app.carousel

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Lets the neighbouring pages peek in: each page is pulled toward the current one so that
 * [offsetPx] of its neighbour shows on either side, with [pageMarginPx] between the pages
 * (PageTransformCallback lays each page out by the same two values).
 */
open class CarouselPageTransformer(val offsetPx: Int, val pageMarginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * (2 * offsetPx + pageMarginPx)
    }
}
