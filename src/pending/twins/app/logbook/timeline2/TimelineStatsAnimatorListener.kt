/*
 * Once a stats panel animation finishes, this listener sets the panel's details flag to the chosen
 * value, refreshes its labels, and lets its height wrap its content again.
 */
package app.logbook.timeline2

import android.animation.Animator
import android.view.ViewGroup
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsInfoView

class TimelineStatsAnimatorListener(
    private val statsInfoView: TimelineStatsInfoView,
    private val visibleAfterAnimation: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        statsInfoView.measuringDetails = visibleAfterAnimation
        statsInfoView.updateLabelVisibility()

        (statsInfoView.layoutParams as ViewGroup.LayoutParams).apply {
            // Reassigning layoutParams, rather than only changing height, is what makes the view
            // request a new layout with the wrapped height.
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            statsInfoView.layoutParams = this
        }
    }
}
