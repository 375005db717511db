/*
 * Supplies shared configurers that, when invoked on a ValueAnimator, set its duration to zero;
 * every variant currently does the same.
 */
package app.camera

import android.animation.ValueAnimator

class AnimatorConfigurer(val variant: Int) : (ValueAnimator) -> Unit {
    override operator fun invoke(animator: ValueAnimator) {
        // Any variant other than 0, 1 or 2, such as the 3 used by ZOOM, takes the else branch.
        when (variant) {
            0 -> {
                animator.setDuration(0L)
            }
            1 -> {
                animator.setDuration(0L)
            }
            2 -> {
                animator.setDuration(0L)
            }
            else -> {
                animator.setDuration(0L)
            }
        }
    }

    companion object {
        @JvmField val ANCHOR: AnimatorConfigurer = AnimatorConfigurer(0)

        @JvmField val ANCHOR_SECONDARY: AnimatorConfigurer = AnimatorConfigurer(2)

        @JvmField val BEARING: AnimatorConfigurer = AnimatorConfigurer(1)

        @JvmField val ZOOM: AnimatorConfigurer = AnimatorConfigurer(3)
    }
}
