/*
 * Serves many different animations from one AnimatorUpdateListener class. An integer kind picks
 * how the untyped target is cast and what it receives on each frame. The kind must match the
 * target's real type, or the first update throws ClassCastException. Most branches write the
 * animated value into a property and then invalidate. Others resize a view through its layout
 * params. Kinds 1 and 7 post work to the main thread through AnimationThreadController instead of
 * touching the target directly.
 */
package app.highlights

import librarymembers.*
import android.animation.ValueAnimator
import android.view.View
import com.zalmetix.slopes.databinding.FragmentCompleteRecordingDialogBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingLocationBinding
import com.zalmetix.slopes.ui.highlights.StoryProgressView
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsInfoView
import com.zalmetix.slopes.ui.mapping.AltitudeGraphView
import com.zalmetix.slopes.ui.onboarding.OnboardingLocationFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.mapbox.maps.threading.AnimationThreadController
import app.coroutine.DispatchAdapter
import app.prefs.ActionLambda
import app.ui.AnimatedHeaderHost
import app.ui.callbacks.FadeTarget
import app.recording4.CompleteRecordingDialog
import app.mapthreading.MainThreadRunnable
import app.compass.CompassFadeHost
import app.compass.CompassViewImpl
import app.progress.ProgressDrawable
import app.mapanimators.AnimatorHost
import app.chart.ChartRenderer
import app.interpolation.InterpolatedAnimator

internal class AnimationUpdateListener(
    private val kind: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {

    // The view is not kept; only the adapter serves as the target.
    constructor(adapter: DispatchAdapter, view: View) : this(10, adapter)

    /**
     * This runs on every frame. Branches cast animatedValue to Float or Int, so the animator must
     * be built with matching ofFloat or ofInt values, or the cast fails.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as StoryProgressView
                // The view stores the progress, and invalidate makes the next draw use it.
                view.segmentProgress = animator.animatedValue as Float
                view.invalidate()
            }
            1 -> {
                // The animated value is ignored here. Each frame posts the same runnable again.
                val runnable = target as MainThreadRunnable
                AnimationThreadController.postOnMainThread(runnable)
            }
            2 -> {
                val compassHost = target as CompassFadeHost
                val floatValue = animator.animatedValue as Float
                // Alpha is only applied while the value is below alphaLimit. For example, with a
                // limit of 0.8 a value of 0.9 leaves the compass at its last set alpha.
                if (floatValue < compassHost.fadeState.alphaLimit) {
                    (compassHost.compassView as CompassViewImpl).setCompassAlpha(floatValue)
                }
            }
            3 -> {
                val headerHost = target as AnimatedHeaderHost
                headerHost.headerProgress = animator.animatedValue as Float
                headerHost.refreshHeader()
            }
            4 -> {
                val view = target as MaterialCardView
                // The cast throws if the card's params are not P.f. Assigning layoutParams back
                // makes the change to S take effect.
                val layoutParams = view.layoutParams as P.f
                layoutParams.S = animator.animatedValue as Float
                view.layoutParams = layoutParams
            }
            5 -> {
                val view = target as TimelineStatsInfoView
                val layoutParams = view.layoutParams
                // An Int animator drives the height in pixels. Reassigning the params requests a
                // new layout.
                layoutParams.height = animator.animatedValue as Int
                view.layoutParams = layoutParams
            }
            6 -> {
                val progressDrawable = target as ProgressDrawable
                val floatValue = animator.animatedValue as Float
                // Drawable alpha runs from 0 to 255, so 0.5 gives 127.5, which truncates to 127.
                // The raw float is kept in currentAlpha.
                progressDrawable.drawable.setAlpha((255 * floatValue).toInt())
                progressDrawable.currentAlpha = floatValue
            }
            7 -> {
                val animatorHost = target as AnimatorHost
                // The animator and host are packed into an ActionLambda of kind 8 and posted to
                // the main thread, rather than being updated here.
                ActionLambda(8, animator, animatorHost).let(AnimationThreadController::postOnMainThread)
            }
            8 -> {
                val view = target as AltitudeGraphView
                view.fadeProgress = animator.animatedValue as Float
                view.invalidate()
            }
            9 -> {
                val fragment = target as OnboardingLocationFragment
                (fragment.binding as FragmentOnboardingLocationBinding?)?.statLabel?.setValue((animator.animatedValue as Float).toDouble())
            }
            // Each frame this invalidates the chart view's parent, not the chart itself. The
            // parent must be a View.
            10 -> {
                ((((target as DispatchAdapter).payload as ChartRenderer).chartView.parent) as View).invalidate()
            }
            11 -> {
                // Every update performs haptic feedback on the label and then shows the Int value
                // as a Double. A null binding skips both steps.
                val dialog = target as CompleteRecordingDialog
                (dialog.binding as FragmentCompleteRecordingDialogBinding?)?.statLabel?.performHapticFeedback(4)
                (dialog.binding as FragmentCompleteRecordingDialogBinding?)?.statLabel?.setValue((animator.animatedValue as Int).toDouble())
            }
            12 -> {
                val interpolatedAnimator = target as InterpolatedAnimator
                // The value is recomputed from the wrapped animator's own fraction through its
                // interpolator, not taken from the calling animator's animatedValue.
                interpolatedAnimator.state.value = interpolatedAnimator.interpolator.getInterpolation(interpolatedAnimator.animator.animatedFraction)
            }
            13 -> {
                val view = target as BottomNavigationView
                val layoutParams = view.layoutParams
                // This mirrors kind 5: an Int height in pixels, applied by reassigning the layout
                // params.
                layoutParams.height = animator.animatedValue as Int
                view.layoutParams = layoutParams
            }
            else -> {
                val fadeTarget = target as FadeTarget
                // This fallback handles every other kind, including negative ones. Here the Float
                // value goes straight to setAlpha, unlike the 0–255 scaling in kind 6.
                fadeTarget.drawable.setAlpha(animator.animatedValue as Float)
            }
        }
    }
}
