/*
 * Animator listener that on each frame turns the animated value into new left and right widths for
 * a tug-of-war line, then redraws it.
 */
package app.ui.widgets

import android.animation.ValueAnimator
import analytics.AnalyticsUtils
import com.zalmetix.slopes.ui.widget.VsTugOfWarLine

class TugOfWarAnimationListener(
    private val line: VsTugOfWarLine,
    private val yTarget: Float,
    private val yStart: Float,
    private val zTarget: Float,
    private val zStart: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        val animatedValue = animation.animatedValue as Float
        line.leftWidth = AnalyticsUtils.scaleOffset(
            yStart, yTarget,
            animatedValue, yTarget
        )
        line.rightWidth = AnalyticsUtils.scaleOffset(
            zStart, zTarget,
            animatedValue, zTarget
        )
        // Without invalidate the new widths would not be drawn until some other redraw.
        line.invalidate()
    }
}
