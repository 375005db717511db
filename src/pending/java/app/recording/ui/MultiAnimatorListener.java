package app.recording.ui;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import progress.ProgressSpinner;
import progress.SpinnerRing;

/**
 * The variant chooses how first and second are read: 0 is a view and a list, 1 a view and a view,
 * 2 a ring and a spinner, and any other value two lists of callbacks.
 */
public final class MultiAnimatorListener implements Animator.AnimatorListener {
    // selects which of the merged listener behaviours runs
    public final int variant;
    public final Object first;
    public final Object second;

    public MultiAnimatorListener(int i, Object obj, Object obj2) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Swaps the order so that first holds the ring and second the spinner, as the variant 2
     * branches expect.
     */
    public MultiAnimatorListener(ProgressSpinner progressSpinner, SpinnerRing spinnerRing) {
        this.variant = 2;
        this.second = progressSpinner;
        this.first = spinnerRing;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i = this.variant;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        Iterator it;
        int i = this.variant;
        Object obj = this.first;
        switch (i) {
            case 0:
                View hiddenView = (View) obj;
                if (hiddenView != null) {
                    // Views in the list become GONE (8), freeing their space; any other view
                    // becomes INVISIBLE (4) and keeps it.
                    hiddenView.setVisibility(((List) this.second).contains(hiddenView) ? 8 : 4);
                }
                break;
            case 1:
                View view = (View) obj;
                if (view != null) {
                    // Re-enables the view only once the animation has finished, so it cannot be
                    // used while still moving.
                    view.setEnabled(true);
                    break;
                }
                break;
            case 2:
                break;
            default:
                // Any variant above 2 runs the end callbacks from first, in list order; start
                // callbacks live in second.
                it = ((ArrayList) obj).iterator();
                while (it.hasNext()) {
                    ((Function0) it.next()).invoke();
                }
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        int i = this.variant;
        if (i != 0 && i != 1) {
            if (i != 2) {
                return;
            }
            ProgressSpinner progressSpinner = (ProgressSpinner) this.second;
            SpinnerRing spinnerRing = (SpinnerRing) this.first;
            // Completes the cycle at full progress, then saves trim and rotation as the starting
            // values for the next cycle.
            progressSpinner.applyTransformation(1.0f, spinnerRing, true);
            spinnerRing.startingStartTrim = spinnerRing.startTrim;
            spinnerRing.startingEndTrim = spinnerRing.endTrim;
            spinnerRing.startingRotation = spinnerRing.rotation;
            // Moves to the next color and wraps to 0; for 3 colors the index runs 0, 1, 2, 0.
            spinnerRing.setColorIndex((spinnerRing.colorIndex + 1) % spinnerRing.colors.length);
            // On finishing, the animator is restarted with a 1332 ms duration instead of having
            // its rotation count increased.
            if (progressSpinner.finishing) {
                progressSpinner.finishing = false;
                animator.cancel();
                animator.setDuration(1332L);
                animator.start();
                return;
            }
            progressSpinner.rotationCount += 1.0f;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int i = this.variant;
        Object obj = this.second;
        switch (i) {
            case 0:
                break;
            case 1:
                View view2 = (View) obj;
                if (view2 != null) {
                    view2.setVisibility(0);
                    break;
                }
                break;
            case 2:
                ((ProgressSpinner) obj).rotationCount = 0.0f;
                break;
            default:
                Iterator it = ((ArrayList) obj).iterator();
                while (it.hasNext()) {
                    ((Function0) it.next()).invoke();
                }
                break;
        }
    }
}
