package inactiverecording

import analytics.AnalyticsManager
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import app.recording.ui.RecordingControlClickListener
import app.activities.ActivityTypeManager
import app.altitude.NearbyResortManager
import beacon.BeaconPlugin
import com.zalmetix.slopes.ui.record.RecordFragment

/**
 * The record screen's panel while no recording runs (the inactive recording view and its start
 * button): shown when the bound service is INACTIVE, hidden as soon as a recording is active.
 */
class InactiveRecordingUiManager(
    @JvmField val fragment: RecordFragment,
    val analyticsManager: AnalyticsManager,
    val beaconPlugin: BeaconPlugin,
    @JvmField val activityTypeManager: ActivityTypeManager,
    val nearbyResortManager: NearbyResortManager
) {
    private var animator: ObjectAnimator? = null

    /** The record screen, under the name the start (DispatchTask kind 0) reads it by. */
    val owner: RecordFragment get() = fragment

    /** The analytics the start reports to (DispatchTask kind 0). */
    val dispatcher: AnalyticsManager get() = analyticsManager

    /** The beacon tracker, under the name the start button's listener reads it by. */
    @JvmField val beaconListener: BeaconPlugin = beaconPlugin

    /** The record screen's context; null once the screen is detached. */
    val viewContext: Context? get() = fragment.context

    init {
        // The panel's button starts a recording of the latest activity type; its activity card
        // picks the type and the button beside the panel (shown and hidden with it) opens the start
        // settings.
        fragment.recordBinding?.inactiveRecordingView?.actionButton?.setOnClickListener(RecordingControlClickListener(this, 0))
        fragment.recordBinding?.inactiveRecordingView?.activityView?.setOnClickListener(RecordingControlClickListener(this, 1))
        fragment.recordBinding?.seventhButton?.setOnClickListener(RecordingControlClickListener(this, 2))
    }

    private fun panels(): List<View> {
        val binding = fragment.recordBinding ?: return emptyList()
        return listOf(binding.inactiveRecordingView.root, binding.seventhButton)
    }

    /** Fades the panel in over 150 ms (at once when not [animated]). */
    fun show(animated: Boolean) {
        cancelAnimation()
        val views = panels()
        if (views.isEmpty()) return
        views.forEach { it.visibility = View.VISIBLE }
        if (animated) {
            animator = ObjectAnimator.ofFloat(views.first(), View.ALPHA, 1f).apply {
                duration = 150L
                addUpdateListener { update -> views.drop(1).forEach { it.alpha = update.animatedValue as Float } }
                start()
            }
        } else {
            views.forEach { it.alpha = 1f }
        }
    }

    /** Fades the panel out over 150 ms and then takes it out of the layout (at once when not [animated]). */
    fun hide(animated: Boolean) {
        cancelAnimation()
        val views = panels()
        if (views.isEmpty()) return
        if (animated) {
            animator = ObjectAnimator.ofFloat(views.first(), View.ALPHA, 0f).apply {
                duration = 150L
                addUpdateListener { update -> views.drop(1).forEach { it.alpha = update.animatedValue as Float } }
                // A cancelled fade still ends here, so the panel never stays half visible.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        views.forEach { it.visibility = View.GONE }
                    }
                })
                start()
            }
        } else {
            views.forEach {
                it.alpha = 0f
                it.visibility = View.GONE
            }
        }
    }

    private fun cancelAnimation() {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }
}
