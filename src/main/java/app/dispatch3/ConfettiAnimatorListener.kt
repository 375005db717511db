/*
 * Animator listener that fires a confetti burst when the animation ends and calls onFinished 2.5
 * seconds later.
 */
package app.dispatch3

import librarymembers.*
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zalmetix.slopes.ui.premium.ThankYouView
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.xml.KonfettiView

class ConfettiAnimatorListener(
    val confettiView: KonfettiView, val thankYouView: ThankYouView, val onFinished: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Confetti burst from the upper centre of the view
        val position = Position.Relative(0.5, 0.25)
        // Upwards (270°), all around (360° spread), 2,000 pieces emitted over 2 seconds, no delay.
        confettiView.start(Party(angle = 270, spread = 360, position = position, delay = 0, emitter = Emitter(2000L, TimeUnit.MILLISECONDS).max(2000)))
        // Posted 500 ms after the 2,000 ms emission window closes. Android also calls
        // onAnimationEnd after a cancel, so a cancelled animation still triggers both the burst
        // and onFinished.
        thankYouView.uiHandler.postDelayed({ onFinished() }, 2_500L)
    }
}
