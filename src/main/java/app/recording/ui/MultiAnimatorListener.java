package app.recording.ui;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The variant chooses how first and second are read: 0 is a view and a list, 1 a view and a view,
 * and any other value two lists of callbacks (nothing constructs 2, the progress spinner's ring
 * and spinner).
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
                    hiddenView.setVisibility(((List) this.second).contains(hiddenView) ? View.GONE : View.INVISIBLE);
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
        // Variant 2 (the progress spinner's repeat) has no body here.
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
                    view2.setVisibility(View.VISIBLE);
                    break;
                }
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
