/*
 * Shows or hides the active-recording view around an animation. Kind 0 sets its root GONE when the
 * animation ends, and every other kind sets it VISIBLE when the animation starts. Cancel and
 * repeat do nothing for either kind. Android's Animator still calls onAnimationEnd after a cancel,
 * so kind 0 hides the view then too.
 */
package app.recording.ui;

import android.animation.Animator;
import android.view.View;

import com.zalmetix.slopes.databinding.FragmentRecordBinding;
import com.zalmetix.slopes.databinding.LayoutActiveRecordingViewBinding;

public final class RecordingViewAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 hides the view when the animation ends; any other value shows it when the animation
     * starts.
     */
    public final int $kind;
    public final ActiveRecordingUiManager owner;

    public RecordingViewAnimatorListener(ActiveRecordingUiManager activeRecordingUiManager, int i) {
        this.$kind = i;
        this.owner = activeRecordingUiManager;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.$kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator it) {
        switch (this.$kind) {
            case 0:
                // The binding is fetched at callback time, and a null at any link ends the
                // callback with no change.
                FragmentRecordBinding binding = this.owner.getFragment().getRecordBinding();
                if (binding != null) {
                    LayoutActiveRecordingViewBinding layoutActiveRecordingViewBinding = binding.activeRecordingView;
                    if (layoutActiveRecordingViewBinding != null) {
                        View view = layoutActiveRecordingViewBinding.getRoot();
                        if (view != null) {
                            // Gone, the view also gives up its layout space.
                            view.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.$kind) {
            case 0:
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator it) {
        switch (this.$kind) {
            case 0:
                return;
            default:
                // Shown at start, so the view is visible for the whole animation and not only once
                // it ends.
                FragmentRecordBinding binding = this.owner.getFragment().getRecordBinding();
                if (binding != null) {
                    LayoutActiveRecordingViewBinding layoutActiveRecordingViewBinding = binding.activeRecordingView;
                    if (layoutActiveRecordingViewBinding != null) {
                        View view = layoutActiveRecordingViewBinding.getRoot();
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
