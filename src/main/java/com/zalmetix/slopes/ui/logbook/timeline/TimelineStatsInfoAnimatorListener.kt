package com.zalmetix.slopes.ui.logbook.timeline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Ends a stats card's mode animation: the card takes the target mode's rows (condensed in the
 * details modes) and keeps the height it was animated to.
 */
class TimelineStatsInfoAnimatorListener(
    private val statsInfo: TimelineStatsInfoView,
    private val condensed: Boolean,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        statsInfo.condensed = condensed
        statsInfo.fixedHeight = true
        statsInfo.refreshLayout()
    }
}
