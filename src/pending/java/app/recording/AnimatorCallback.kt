/*
 * Routes Animator events to a target chosen by kind: kind 0 fires confetti on the completion
 * dialog when its reveal ends, kind 3 passes the ended animator to an ActionLambda, and kind 5
 * calls a DispatchingFunction0. Start, cancel and repeat events do nothing for any kind, and any
 * other kind ignores every event. The target is cast only when an end event arrives, so a
 * mismatched kind and target fails with ClassCastException then, not at construction. The
 * companion helper finishes a camera animator: it cancels it if flagged, drops it from the host's
 * running set, tells lifecycle listeners and signals once none remain.
 */
package app.recording

import android.animation.Animator
import android.animation.ValueAnimator
import animation.AnimatorController
import app.dispatch2.ActionLambda
import app.display.DispatchingFunction0
import app.helpers.shootConfetti
import camera.AnimationStatus
import camera.AnimatorBatchTask
import camera.CameraAnimationsHost
import com.mapbox.maps.MapboxCameraAnimationException
import com.mapbox.maps.threading.AnimationThreadController
import confetti.RelativePoint
import listeners.AnimationLifecycleListener

class AnimatorCallback(val target: Any, val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
            }

            3 -> {
            }

            5 -> {
            }

        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                target as CompleteRecordingDialog
                // A null binding, once the view is gone, skips the confetti.
                target.binding?.let { binding ->
                    val konfettiView = binding.konfettiView
                    // Fraction of the confetti view not covered by linearLayout, e.g. a 400 px
                    // layout in a 1600 px view gives 1 - 0.25 = 0.75.
                    val verticalOffset = 1.0 - binding.linearLayout.height.toDouble() / konfettiView.height
                    // Two bursts, from the left and the right edge
                    konfettiView.shootConfetti(315, 90, RelativePoint(0.0, verticalOffset), 3000L, 500, 500)
                    // Mirrors the first burst with a different angle, the right edge instead of
                    // the left, and a larger last argument.
                    konfettiView.shootConfetti(225, 90, RelativePoint(1.0, verticalOffset), 3000L, 500, 1500)
                }
            }

            3 -> {
                target as ActionLambda
                target(animator)
            }

            5 -> {
                target as DispatchingFunction0
                target()
            }

        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> {}
            3 -> {
            }

            5 -> {}
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            0 -> {}
            3 -> {}
            5 -> {}
        }
    }

    companion object {
        @JvmStatic
        fun finishCameraAnimation(callback: AnimatorCallback, animator: Animator, status: AnimationStatus) {
            // A non-controller animator throws before any host state changes.
            val cameraAnimator = animator as? AnimatorController
                ?: throw MapboxCameraAnimationException("Could not finish animation as it must be an instance of CameraAnimator and not null!")
            // The callback's target must be the camera host; any other target throws
            // ClassCastException.
            val host = callback.target as CameraAnimationsHost
            val cameraAnimatorsSet = host.runningAnimators
            // Cancellation is posted to the main thread rather than done inline.
            if (cameraAnimator.needsCancel) {
                AnimationThreadController.postOnMainThread(AnimatorBatchTask(arrayOf<ValueAnimator>(cameraAnimator), host, false))
            }
            // Internal animators skip the set bookkeeping and listener notification.
            if (!cameraAnimator.isInternal) {
                cameraAnimatorsSet.remove(animator)
                if (cameraAnimatorsSet.isEmpty()) {
                    // The user-animation flag is cleared before listeners hear about the end.
                    host.mapTransformDelegate.setUserAnimationInProgress(false)
                }
                host.lifecycleListeners.forEach { listener: AnimationLifecycleListener ->
                    when (status) {
                        // Only CANCELED and ENDED reach listeners; other statuses are ignored.
                        AnimationStatus.CANCELED -> listener.onAnimatorCancelled(cameraAnimator.type)
                        AnimationStatus.ENDED -> listener.onAnimatorEnded(cameraAnimator.type)
                        else -> Unit
                    }
                }
                // Checked again after the listeners ran, so onAnimatorsFinished fires when this
                // removal leaves the set empty.
                if (cameraAnimatorsSet.isEmpty()) {
                    host.onAnimatorsFinished()
                }
            }
        }
    }
}
