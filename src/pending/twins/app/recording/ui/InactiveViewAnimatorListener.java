/*
 * Hides or shows the inactive-recording view together with the seventh button around an animation.
 * Kind 0 sets both to GONE when the animation ends, and every other kind sets both to VISIBLE when
 * it starts. Cancel and repeat do nothing. Android's Animator still calls onAnimationEnd after a
 * cancel, so kind 0 hides both then as well. The binding is read through the host's fragment at
 * each callback, never stored.
 */
package app.recording.ui;

import android.animation.Animator;
import android.view.View;

import app.recording.RecordingCoordinator;
import app.ui.base.BaseFragment;

import com.zalmetix.slopes.databinding.FragmentRecordBinding;
import com.zalmetix.slopes.databinding.LayoutInactiveRecordingViewBinding;
import com.zalmetix.slopes.ui.record.RecordFragment;

public final class InactiveViewAnimatorListener implements Animator.AnimatorListener {
    /**
     * 0 hides on animation end; any other value shows on animation start.
     */
    public final int $kind;
    public final RecordingCoordinator host;

    public InactiveViewAnimatorListener(RecordingCoordinator recordingCoordinator, int i) {
        this.$kind = i;
        this.host = recordingCoordinator;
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
                // The host's fragment is cast to RecordFragment, so any other fragment type throws
                // ClassCastException here.
                BaseFragment recordFragment = (RecordFragment) this.host.fragment;
                FragmentRecordBinding binding = (FragmentRecordBinding) recordFragment.getBinding();
                if (binding != null) {
                    LayoutInactiveRecordingViewBinding layoutInactiveRecordingViewBinding = binding.inactiveRecordingView;
                    if (layoutInactiveRecordingViewBinding != null) {
                        View view = layoutInactiveRecordingViewBinding.root;
                        if (view != null) {
                            // 8 is View.GONE: the view is hidden and takes no layout space.
                            view.setVisibility(8);
                        }
                    }
                }
                // The binding is read again for the button, which is hidden whenever the binding
                // exists, even if the view's own link was null.
                FragmentRecordBinding binding2 = (FragmentRecordBinding) recordFragment.getBinding();
                if (binding2 != null) {
                    binding2.seventhButton.setVisibility(8);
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
                BaseFragment recordFragment = (RecordFragment) this.host.fragment;
                FragmentRecordBinding binding = (FragmentRecordBinding) recordFragment.getBinding();
                if (binding != null) {
                    LayoutInactiveRecordingViewBinding layoutInactiveRecordingViewBinding = binding.inactiveRecordingView;
                    if (layoutInactiveRecordingViewBinding != null) {
                        View view = layoutInactiveRecordingViewBinding.root;
                        if (view != null) {
                            // 0 is View.VISIBLE.
                            view.setVisibility(0);
                        }
                    }
                }
                FragmentRecordBinding binding2 = (FragmentRecordBinding) recordFragment.getBinding();
                if (binding2 != null) {
                    // The button is shown together with the view, so both are visible for the
                    // whole animation.
                    binding2.seventhButton.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
