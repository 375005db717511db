/*
 * Feeds each animation frame's Float value into one compass property and redraws the view.
 */
package app.radar

import android.animation.ValueAnimator
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

/**
 * Animation update listener that feeds animated values into a [RadarCompassView].
 */
class RadarAnimatorListener(val view: RadarCompassView, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 drives the arrow scale, and every other mode drives the ring alpha; a non-Float
        // animated value would throw on the cast.
        when (mode) {
            0 -> {
                view.animatedArrowScale = animation.animatedValue as Float
                view.invalidate()
            }
            else -> {
                view.animatedRingAlpha = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
