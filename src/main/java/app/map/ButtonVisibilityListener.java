/*
 * Animator listener that changes one button's visibility around an animation, chosen by mode. Mode
 * 0 makes the button visible when the animation starts, and any other mode makes it invisible when
 * the animation ends. The cancel and repeat callbacks change nothing in either mode.
 */
package app.map;

import android.animation.Animator;
import android.view.View;
import android.widget.Button;

public final class ButtonVisibilityListener implements Animator.AnimatorListener {
    public final Button button;
    public final int mode;

    public ButtonVisibilityListener(Button button, int i) {
        this.mode = i;
        this.button = button;
    }

    private final void onAnimationAbort(Animator animator) {
    }

    private final void onAnimationBegin(Animator animator) {
    }

    private final void onAnimationFinish(Animator animator) {
    }

    private final void onAnimationPause(Animator animator) {
    }

    private final void onAnimationResume(Animator animator) {
    }

    private final void onAnimationTick(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int mode = this.mode;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Mode 0 does nothing at the end, so the button stays visible after its animation.
        switch (this.mode) {
            case 0:
                break;
            default:
                // Invisible, the hidden button keeps its layout space.
                this.button.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        int mode = this.mode;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                // The button is shown at start so it is visible from the first
                // frame.
                this.button.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
