package app.highlights

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.mvrx.MavericksView

/**
 * Animator listeners by kind. Kind 8: when the bottom navigation animation of a screen ([target],
 * its fragment) starts, the screen is redrawn so its content follows the new bar state while the
 * bar moves.
 */
class AlphaListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            8 -> (target as MavericksView).invalidate()
        }
    }
}
