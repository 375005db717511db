/*
 * Forwards each ValueAnimator frame to a RadarCompassView: the animated Float goes into pulseValue
 * when mode is 0, or into markerHeight otherwise, then the view redraws.
 */
package app.mapping.info

import android.animation.ValueAnimator
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView

class RadarAnimationListener(
    val view: RadarCompassView,
    val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                view.pulseValue = animation.animatedValue as Float
                view.invalidate()
            }
            else -> {
                // Any mode other than 0, not just 1, takes this branch.
                view.markerHeight = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
