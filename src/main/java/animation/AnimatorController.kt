package animation

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import motion.AnimationSpace
import motion.PivotAnchor

/**
 * Base of the camera animators: a ValueAnimator that keeps the listeners added by users apart from
 * its own [callback] and [animatorTarget].
 */
abstract class AnimatorController(
    evaluator: TypeEvaluator<*>,
    val animationSpace: AnimationSpace,
) : ValueAnimator() {

    abstract val pivot: PivotAnchor

    /** The animator's own listener; user listeners added while it is null are only recorded. */
    var callback: Animator.AnimatorListener? = null

    /** The animator's own update listener; user update listeners added while it is null are only recorded. */
    var animatorTarget: AnimatorUpdateListener? = null

    val listeners = LinkedHashSet<Animator.AnimatorListener>()
    val updateListeners = LinkedHashSet<AnimatorUpdateListener>()

    init {
        setEvaluator(evaluator)
    }

    companion object {
        fun onListenerAdded(listener: Animator.AnimatorListener, target: AnimatorController) {
            target.addListener(listener)
        }

        fun onListenerRemoved(listener: Animator.AnimatorListener, target: AnimatorController) {
            target.removeListener(listener)
        }

        fun onUpdateListenerAdded(listener: AnimatorUpdateListener, target: AnimatorController) {
            target.addUpdateListener(listener)
        }

        fun onUpdateListenerRemoved(listener: AnimatorUpdateListener, target: AnimatorController) {
            target.removeUpdateListener(listener)
        }
    }
}
