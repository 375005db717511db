package app.highlights

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Animation update listeners by kind. Kind 13: the animated Int is the height of [target] (the
 * bottom navigation), rewritten on every frame so the bar grows or shrinks continuously.
 */
class AnimatedValueListener(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            13 -> {
                val view = target as View
                val params: ViewGroup.LayoutParams = view.layoutParams
                params.height = animation.animatedValue as Int
                view.layoutParams = params
            }
        }
    }
}
