/*
 * Dispatches on kind inside invoke, casting the untyped target, extra and argument to the types
 * that kind expects, so a callback built for one kind fails with ClassCastException if handed
 * another kind's argument. The typed constructor always fixes kind to 2 and treats mode as the
 * camera request id the callback was created for.
 */
package app.backup

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.Button
import app.logging.Logger3
import app.map.sheet.ButtonFadeListener
import app.map.MapSheetController as ShareButtonState
import app.map3.MapHostPresenter
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.google.android.material.button.MaterialButton
import com.mapbox.maps.CameraOptions

/**
 * Shared callback. [kind] 0 reports a failed log file export, 1 builds the fade animator for a
 * map button, 2 applies camera options when [mode] still matches the controller's request.
 */
class ActionCallback : Function1<Any?, Any?> {
    val kind: Int
    val mode: Int
    val target: Any?
    val extra: Any?

    constructor(mode: Int, target: MapHostPresenter, extra: Function0<Unit>) {
        this.kind = 2
        this.mode = mode
        this.target = target
        this.extra = extra
    }

    constructor(target: Any?, mode: Int, kind: Int, extra: Any?) {
        this.kind = kind
        this.mode = mode
        this.target = target
        this.extra = extra
    }

    override operator fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val throwable = p1 as Throwable
                // Logs at debug level, then opens the contact form with extra as the Context and
                // mode as its second argument, the other four left null.
                Logger3.getLogger().d(throwable, "Failed to generate combined log file")
                (this.target as SupportHelper).openContactForm(this.extra as Context, this.mode, null, null, null, null)
                return Unit
            }
            1 -> {
                val binding = this.target as FragmentMapWithBottomSheetRecyclerViewBinding
                val shareButtonState = this.extra as ShareButtonState
                val button = p1 as Button
                val animator: ObjectAnimator?
                if (button === binding.recenterButton && !shareButtonState.topButtonVisible) {
                    button.visibility = View.GONE
                    animator = null
                } else if (this.mode == 0) {
                    animator = ObjectAnimator.ofFloat(button, "alpha", button.alpha, 1.0f)
                    animator.addListener(ButtonFadeListener(button, 0))
                } else {
                    animator = ObjectAnimator.ofFloat(button, "alpha", button.alpha, 0.0f)
                    animator.duration = 75L
                    animator.addListener(ButtonFadeListener(button, 1))
                }
                return animator
            }
            else -> {
                val controller = this.target as MapHostPresenter
                @Suppress("UNCHECKED_CAST")
                val onComplete = this.extra as Function0<Unit>
                val options = p1 as CameraOptions
                // A stale request is dropped: built with mode 3 while the presenter's id has moved
                // to 4, the options are ignored and onComplete never runs.
                if (this.mode == controller.cameraRequestId) {
                    controller.animateCamera(options, onComplete)
                }
                return Unit
            }
        }
    }
}
