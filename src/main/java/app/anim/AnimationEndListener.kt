package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * An animator listener that runs [onDone] once the animation has ended (an animator also ends
 * after it is cancelled, so a cancelled camera move still reports). [kind] is the merged
 * listener's role; the map's camera moves build it as kind 3.
 */
class AnimationEndListener(
    @JvmField val kind: Int,
    @JvmField val onDone: (() -> Unit)?,
) : AnimatorListenerAdapter() {

    /** The form the older map host builds it in: the callback first. */
    constructor(onDone: (() -> Unit)?, kind: Int) : this(kind, onDone)

    override fun onAnimationEnd(animation: Animator) {
        onDone?.invoke()
    }
}
