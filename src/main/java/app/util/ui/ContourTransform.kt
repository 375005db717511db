package app.util.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/** Sizes each pager page between [minimizedWidth] (one page or more away) and [focusedWidth] (the current page). */
class ContourTransform(private val minimizedWidth: Int, private val focusedWidth: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val focus = 1f - min(abs(position), 1f)
        val scale = (minimizedWidth + (focusedWidth - minimizedWidth) * focus) / focusedWidth.coerceAtLeast(1)
        page.scaleX = scale
        page.scaleY = scale
    }
}
