/*
 * An AnimatorController whose pivot is always PivotAnchor.CENTER, built from an evaluator and an
 * animation space.
 */
package animation

import android.animation.TypeEvaluator
import motion.AnimationSpace
import motion.PivotAnchor

class CenteredAnimator(
    evaluator: TypeEvaluator<*>,
    animationSpace: AnimationSpace,
    block: ((CenteredAnimator) -> Unit)? = null
) : AnimatorController(evaluator, animationSpace) {

    override val pivot: PivotAnchor
    val enabled = true

    init {
        // Runs before pivot is assigned, so block should not read pivot.
        block?.invoke(this)
        pivot = PivotAnchor.CENTER
    }
}
