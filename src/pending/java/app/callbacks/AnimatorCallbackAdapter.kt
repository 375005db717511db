/*
 * Lets one AnimatorListenerAdapter class serve many animations: the kind chosen at construction
 * picks what each lifecycle callback does to owner, which is cast to the type that kind expects.
 * Each callback handles only some kinds and hands the rest to the adapter's own implementation, so
 * a kind may react to end but not to start. Kinds 7, 11 and 12 pair start with end, letting the
 * owner follow a whole run, and kinds 4 and 10 unregister themselves when the animation ends.
 */
package app.callbacks

import librarymembers.*
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.animators.AnimatorHost
import app.collapse.Collapsible
import app.ui.callbacks.FadeTarget
import app.map.friends.FriendAvatarLayer
import app.indicator.FrameAnimator
import app.indicator.IndicatorCallback
import android.graphics.drawable.Drawable
import app.shadow.ShadowView
import app.valueanim.AnimationState
import app.valueanim.RepeatingValueAnimator
import app.values.ValueHolder
import app.view.anim.ActionCallback
import app.widgets.Pixelmap
import app.widgets.SheetController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.focus.FocusRingDrawable
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior

class AnimatorCallbackAdapter(val kind: Int, val owner: Any?) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            // For kind 0, cancel and end reset the same two layout fields, so the layout is
            // cleared however the animation stops.
            0 -> { val layout = owner as ActionBarOverlayLayout; layout.P = null; layout.C = false }
            6 -> (owner as FriendAvatarLayer).isAnimating = false
            7 -> (owner as SheetController).onAnimationCancelled()
            // Setting D to 1.0f alone would not show until the next draw, so invalidateSelf asks
            // for a redraw.
            9 -> { super.onAnimationCancel(animation); (owner as FocusRingDrawable).let { it.D = 1.0f; it.invalidateSelf() } }
            11 -> (owner as ActionCallback).onCancel()
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> { val layout = owner as ActionBarOverlayLayout; layout.P = null; layout.C = false }
            // Clears runningAnimation only when it still wraps this animator, so an older
            // animation ending does not drop a newer one started in its place.
            1 -> (owner as AnimatorHost).let { if (it.runningAnimation?.animator === animation) it.runningAnimation = null }
            2 -> (owner as BottomSheetBehavior<*>).let { it.R(5); it.Y?.get()?.requestLayout() }
            // Owner here is an optional function; a null owner means nothing runs.
            3 -> (owner as (() -> Any?)?)?.invoke()
            // Removing the listener means a later run of the same animator no longer resets the
            // animating flag.
            4 -> { ((owner as ValueHolder).controller.state as AnimationState).animating = false; animation.removeListener(this) }
            6 -> (owner as FriendAvatarLayer).isAnimating = false
            7 -> (owner as SheetController).onAnimationEnded()
            8 -> (owner as Pixelmap).let { it.state = 0; it.animator = null }
            10 -> { (owner as Collapsible).onAnimationFinished(); animation.removeListener(this) }
            11 -> (owner as ActionCallback).onEnd()
            // Listeners are copied first, so an IndicatorCallback that changes the holder's list
            // during onEnd does not disturb the loop.
            12 -> (owner as Drawable).let { holder -> ArrayList(holder.listeners).let { for (i in 0 until it.size) (it[i] as IndicatorCallback).onEnd(holder) } }
            13 -> (owner as ShadowView).let { it.contentView.setTranslationY(0.0f); it.applyOffset(0.0f) }
            15 -> (owner as SideSheetBehavior<*>).let { it.x(5); it.p?.get()?.requestLayout() }
            16 -> (owner as FadeTarget).let { it.reset(); it.nextAnimator.start() }
            17 -> (owner as ExpandableTransformationBehavior).b = null
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            // Each repeat restarts the values at 0.0 and reads targetValue again, so a target
            // changed mid-run applies from the next cycle.
            5 -> { super.onAnimationRepeat(animation); val animator = owner as RepeatingValueAnimator; animator.setObjectValues(0.0, animator.targetValue) }
            // The frame index wraps around the item count, for example with 3 items index 2
            // becomes 0, and indexChanged marks the step.
            14 -> { super.onAnimationRepeat(animation); with(owner as FrameAnimator) { index = (index + 1) % config.items.size; indexChanged = true } }
            else -> super.onAnimationRepeat(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            7 -> (owner as SheetController).onAnimationStarted(animation)
            // Start notifies the listener, sets state 2 and keeps the animator; the matching end
            // for kind 8 sets state 0 and drops it.
            8 -> (owner as Pixelmap).let { it.stateListener.onStateChanged(0, false); it.state = 2; it.animator = animation }
            11 -> (owner as ActionCallback).onStart()
            12 -> (owner as Drawable).let { holder -> ArrayList(holder.listeners).let { for (i in 0 until it.size) (it[i] as IndicatorCallback).onStart(holder) } }
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * Fixes kind 11 so onActivate receives start, end and cancel; item is not stored.
     */
    constructor(onActivate: ActionCallback, item: View) : this(11, onActivate)
}
