/*
 * Commits the target expanded state of a TimelineStatsInfoView when its animation ends, then
 * refreshes it; the start, cancel and repeat callbacks do nothing.
 */
package app.logbook.timeline

import android.animation.Animator
import android.view.ViewGroup
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsInfoView

class TimelineStatsAnimatorListener(
    val view: TimelineStatsInfoView,
    val expanded: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android animators call onAnimationEnd after onAnimationCancel as well, so a cancelled
        // animation still commits this state.
        view.expanded = expanded
        view.updateViews()
        // Let the view size itself to its content again after the animation.
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParams
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
