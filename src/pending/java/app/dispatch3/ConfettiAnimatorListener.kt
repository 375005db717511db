package app.dispatch3

import librarymembers.*
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zalmetix.slopes.ui.premium.ThankYouView
import com.google.android.gms.internal.measurement.C1_2
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * AnimatorListenerAdapter also calls onAnimationEnd on cancel, so confetti fires then too.
 */
class ConfettiAnimatorListener(
    val confettiView: KonfettiView, val thankYouView: ThankYouView, val onFinished: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Confetti burst from the upper centre of the view
        val position = Position.Relative(0.5, 0.25)
        C1_2.B0(confettiView, 270, 360, position, 2000L, 2000, 0)
        // onFinished runs 2,500 ms after the end, on thankYouView's uiHandler thread.
        thankYouView.uiHandler.postDelayed({ onFinished() }, 2_500L)
    }
}
