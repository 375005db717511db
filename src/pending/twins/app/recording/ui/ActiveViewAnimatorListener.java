/*
 * Shows or hides the active recording view as an animation runs, with the variant choosing the
 * direction. Both directions reach the view through the owner's fragment binding and stop quietly
 * if the binding, the layout or its root is null. Cancel and repeat events do nothing.
 */
package app.recording.ui;

import android.animation.Animator;
import android.view.View;

import com.zalmetix.slopes.databinding.FragmentRecordBinding;
import com.zalmetix.slopes.databinding.LayoutActiveRecordingViewBinding;

/**
 * Hiding waits for the end so the view stays visible while it animates out; showing happens at the
 * start so it is visible while it animates in.
 */
public final class ActiveViewAnimatorListener implements Animator.AnimatorListener {
    // 0 hides the active recording view when the animation ends, any other value shows it when it starts
    public final int variant;
    public final ActiveRecordingUiManager owner;

    public ActiveViewAnimatorListener(ActiveRecordingUiManager activeRecordingUiManager, int i) {
        this.variant = i;
        this.owner = activeRecordingUiManager;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i = this.variant;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        View view;
        LayoutActiveRecordingViewBinding activeRecordingView;
        switch (this.variant) {
            case 0:
                FragmentRecordBinding binding = (FragmentRecordBinding) this.owner.fragment.binding;
                // The binding can be null once the fragment's view is gone, so each link is
                // checked; Android also calls this after a cancel, so a cancelled hide still hides
                // the view. 8 is View.GONE.
                if (binding != null && (activeRecordingView = binding.activeRecordingView) != null && (view = activeRecordingView.root) != null) {
                    view.setVisibility(8);
                    break;
                }
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        int i = this.variant;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view;
        LayoutActiveRecordingViewBinding activeRecordingView;
        switch (this.variant) {
            case 0:
                break;
            default:
                FragmentRecordBinding binding = (FragmentRecordBinding) this.owner.fragment.binding;
                if (binding != null && (activeRecordingView = binding.activeRecordingView) != null && (view = activeRecordingView.root) != null) {
                    // 0 is View.VISIBLE.
                    view.setVisibility(0);
                    break;
                }
                break;
        }
    }
}
