package app.anim

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import app.ui.base.GuideCallback
import app.ui.base.ToolbarState

/**
 * The animation of one child of the bottom navigation for a screen's [state]: the child fades out
 * when the screen hides the bar and back in otherwise. [kind] is the kind of bar animated; 24 is
 * the bottom navigation.
 */
class ChildAnimatorFactory(private val kind: Int, private val state: ToolbarState) : (View) -> Animator {
    override fun invoke(child: View): Animator {
        val target = if (state is GuideCallback && state.hidden) 0f else 1f
        return ObjectAnimator.ofFloat(child, View.ALPHA, child.alpha, target)
    }
}
