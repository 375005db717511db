package app.core2

import android.animation.ValueAnimator
import android.view.View

import com.airbnb.epoxy.E_2

// One class serves several callbacks; kind picks the behaviour where a callback has more than one.
class KeyManagerAdapter(@JvmField val kind: Int) : E_2 {

    override fun a(animator: ValueAnimator, view: View) {
        when (kind) {
            // Kinds 27 and 28 animate a single translation axis; any other kind applies the same
            // value to both scales.
            27 -> view.translationX = animator.animatedValue as Float
            28 -> view.translationY = animator.animatedValue as Float
            else -> {
                val animatedValue = animator.animatedValue as Float
                view.scaleX = animatedValue
                view.scaleY = animatedValue
            }
        }
    }

}
