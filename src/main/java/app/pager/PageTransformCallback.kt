/*
 * Positions every laid-out page of a ViewPager2 on each scroll callback, so pages are spaced and
 * shifted according to the attached transformer. For each child of the layout manager it works out
 * how far that page sits from the current scroll position. It then sets the page's margins and
 * translation from the transformer's offsetPx and pageMarginPx. Nothing happens until listener is
 * set, and the listener must be a CarouselPageTransformer. The two other callbacks do nothing.
 */
package app.pager

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.carousel.CarouselPageTransformer

/**
 * Applies the spacing and translation of the page transformer to every laid-out page of a
 * [ViewPager2] while it scrolls.
 */
class PageTransformCallback(
    val layoutManager: LinearLayoutManager
) : ViewPager2.OnPageChangeCallback() {
    /**
     * Only tested for non-null and cast to CarouselPageTransformer; its transformPage method is
     * not called here.
     */
    var listener: ViewPager2.PageTransformer? = null

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.let {
            val offset = -positionOffset

            for (pageIndex in 0 until layoutManager.childCount) {
                // A null child within 0 until childCount is treated as a broken layout state and
                // fails immediately.
                val page = layoutManager.getChildAt(pageIndex) ?: error(
                    "LayoutManager returned a null child at pos $pageIndex/${layoutManager.childCount} while transforming pages"
                )

                // Signed distance of this page from the scroll position, in pages: adapter
                // position 5 while position is 4 with positionOffset 0.25 gives 5 - 4 - 0.25 =
                // 0.75.
                val pagePosition = layoutManager.getPosition(page) - position + offset
                val transformer = it as CarouselPageTransformer

                val parent = page.parent
                val grandParent = parent.parent
                // The grandparent is needed to read the orientation and layout direction below, so
                // any other view hierarchy throws.
                if (parent !is RecyclerView || grandParent !is ViewPager2) {
                    throw IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.")
                }

                val offsetPx = transformer.offsetPx
                val pageMarginPx = transformer.pageMarginPx
                // Neighbouring pages are pulled towards the current one so their edges stay visible
                var translation = pagePosition * -(offsetPx * 2 + pageMarginPx)
                // With offsetPx 20 and pageMarginPx 10, a page at 0.75 is translated by 0.75 *
                // -(20 * 2 + 10) = -37.5 px, and both edge margins become 30.
                val margin = offsetPx + pageMarginPx

                if (grandParent.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    val params = page.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = margin
                    params.marginEnd = margin
                    page.layoutParams = params
                    // translationX is in screen coordinates, but in RTL the adapter order runs
                    // right to left, so the shift is mirrored.
                    if (grandParent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        translation = -translation
                    }
                    page.translationX = translation
                } else {
                    // In vertical mode the same margin and translation are applied to the top and
                    // bottom edges and along Y instead.
                    val params = page.layoutParams as ViewGroup.MarginLayoutParams
                    params.topMargin = margin
                    params.bottomMargin = margin
                    page.layoutParams = params
                    page.translationY = translation
                }
            }
        }
    }

    override fun onPageSelected(selectedPosition: Int) {
    }
}
