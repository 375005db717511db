/*
 * A deferred action that adds or removes one Animator listener on an AnimatorController's listener
 * set when invoked. The public constructor used decides which. Adding calls onListenerAdded only
 * when target.callback is set.
 */
package animation

import android.animation.Animator

class AnimatorListenerAction :
    () -> Unit {

    val listener: Animator.AnimatorListener
    val target: AnimatorController

    // 0 adds the listener, any other value removes it
    val mode: Int

    /**
     * Listener-first argument order builds a removing action (mode 1).
     */
    constructor(listener: Animator.AnimatorListener, target: AnimatorController) : this(1, listener, target)

    /**
     * Target-first argument order builds an adding action (mode 0).
     */
    constructor(target: AnimatorController, listener: Animator.AnimatorListener) : this(0, listener, target)

    private constructor(mode: Int, listener: Animator.AnimatorListener, target: AnimatorController) {
        this.mode = mode
        this.listener = listener
        this.target = target
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val cb = target.callback
                if (cb != null) {
                    AnimatorController.onListenerAdded(listener, target)
                }
                target.listeners.add(listener)
            }
            else -> {
                val cb = target.callback
                val set = target.listeners
                // Removal skips the notification when the listener is the controller's callback,
                // and the set is changed only if it holds the listener.
                if (listener != cb) {
                    AnimatorController.onListenerRemoved(listener, target)
                }
                if (set.contains(listener)) {
                    set.remove(listener)
                }
            }
        }
    }
}
