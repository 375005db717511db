package app.effects

import com.zalmetix.slopes.ui.premium.ThankYouView
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Plays [thankYouView]'s thank-you sequence with [confettiView]'s confetti when run (posted on the
 * view, so it starts after the current frame); [onEnd] then runs. Kind 6 is the
 * premium sheet's, the only one built.
 */
class ThankYouRunnable(
    private val kind: Int,
    private val thankYouView: ThankYouView,
    private val confettiView: KonfettiView,
    private val onEnd: () -> Any?,
) : Runnable {
    override fun run() {
        if (kind != 6) throw IllegalArgumentException("ThankYouRunnable has no kind $kind")
        thankYouView.playThankYouSequence(confettiView) { onEnd() }
    }
}
