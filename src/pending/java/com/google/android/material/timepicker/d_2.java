/*
 * Animator listener that passes each frame's animated value to a ClockHandView.
 */
package com.google.android.material.timepicker;

import android.animation.ValueAnimator;

public final class d_2 implements ValueAnimator.AnimatorUpdateListener {
    public final ClockHandView a;

    public d_2(ClockHandView a) {
        this.a = a;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int ignored = ClockHandView.R_3;
        ClockHandView handView = this.a;
        // The animated value is unboxed as a Float, so the animator must produce floats or the
        // cast fails.
        handView.d((Float) animator.getAnimatedValue(), true);
    }
}
