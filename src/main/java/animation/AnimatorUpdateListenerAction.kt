/*
 * A deferred action that adds or removes one update listener on an AnimatorController's
 * updateListeners set when invoked. The public constructor used decides which. Adding calls
 * onUpdateListenerAdded only when target.animatorTarget is non-null, then adds the listener even
 * if that is null.
 */
package animation

import android.animation.ValueAnimator

class AnimatorUpdateListenerAction :
    () -> Unit {

    val listener: ValueAnimator.AnimatorUpdateListener
    val target: AnimatorController

    // 0 adds the update listener, any other value removes it
    val mode: Int

    /**
     * Listener-first argument order builds a removing action (mode 1).
     */
    constructor(listener: ValueAnimator.AnimatorUpdateListener, target: AnimatorController) : this(1, listener, target)

    /**
     * Target-first argument order builds an adding action (mode 0).
     */
    constructor(target: AnimatorController, listener: ValueAnimator.AnimatorUpdateListener) : this(0, listener, target)

    private constructor(mode: Int, listener: ValueAnimator.AnimatorUpdateListener, target: AnimatorController) {
        this.mode = mode
        this.listener = listener
        this.target = target
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val cb = target.animatorTarget
                if (cb != null) {
                    AnimatorController.onUpdateListenerAdded(listener, target)
                }
                target.updateListeners.add(listener)
            }
            else -> {
                val cb = target.animatorTarget
                val set = target.updateListeners
                // The removal notification is skipped when the listener equals the controller's
                // animatorTarget.
                if (listener != cb) {
                    AnimatorController.onUpdateListenerRemoved(listener, target)
                }
                if (set.contains(listener)) {
                    set.remove(listener)
                }
            }
        }
    }
}
