/*
 * Binds the join-trip dialog: a ConstraintLayout root holding a trip title, a horizontally
 * scrolling avatar row, a leader avatar, cancel and join buttons, a progress bar and a status
 * line. inflate creates the tree from fragment_join_trip_dialog and passes it to bind. bind
 * resolves all eight child IDs in a fixed sequence and keeps every one of them. Any absent ID
 * aborts the bind with a NullPointerException naming that ID, so no caller ever receives a partly
 * filled binding.
 */
package com.zalmetix.slopes.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentJoinTripDialogBinding implements BindingHolder {
    public final LinearLayout avatarRow;
    public final HorizontalScrollView avatarScroll;
    public final AvatarImageView avatarImage;
    public final MaterialButton cancelButton;
    public final MaterialButton joinButton;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView statusText;
    public final MaterialTextView titleText;

    /**
     * Parameter order mirrors bind's lookup order, not field order. The two MaterialButtons
     * (cancel, then join) and the two MaterialTextViews (title, then status) share types, so a
     * swapped argument would compile and mis-wire the views.
     */
    public FragmentJoinTripDialogBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView, LinearLayout linearLayout, HorizontalScrollView horizontalScrollView, MaterialButton materialButton, MaterialButton materialButton2, AvatarImageView avatarImageView, ProgressBar progressBar, MaterialTextView materialTextView2) {
        this.rootLayout = constraintLayout;
        this.titleText = materialTextView;
        this.avatarRow = linearLayout;
        this.avatarScroll = horizontalScrollView;
        this.cancelButton = materialButton;
        this.joinButton = materialButton2;
        this.avatarImage = avatarImageView;
        this.progressBar = progressBar;
        this.statusText = materialTextView2;
    }

    public static FragmentJoinTripDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Passing false keeps the inflater from attaching the view, so root is the inflated layout
        // itself. When parent is non-null, the layout params are still taken from it.
        View root = inflater.inflate(R.layout.fragment_join_trip_dialog, parent, false);

        if (attachToParent) {

            // The view is attached by hand before bind runs, so parent must be non-null whenever
            // attachToParent is true, or this call throws NullPointerException.
            parent.addView(root);

        }

        return bind(root);

    }


    public static FragmentJoinTripDialogBinding bind(View view) {
        // The view with ID tripTitleText is stored as titleText.
        int i = R.id.tripTitleText;
        MaterialTextView materialTextView = (MaterialTextView) AppUtils.findViewByIdRecursive(view, i);
        if (materialTextView != null) {
            i = R.id.avatarRow;
            LinearLayout linearLayout = (LinearLayout) AppUtils.findViewByIdRecursive(view, i);
            if (linearLayout != null) {
                i = R.id.avatarScroll;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) AppUtils.findViewByIdRecursive(view, i);
                if (horizontalScrollView != null) {
                    i = R.id.cancelButton;
                    MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                    if (materialButton != null) {
                        i = R.id.joinButton;
                        MaterialButton materialButton2 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                        if (materialButton2 != null) {
                            // The view with ID leaderAvatar is stored as avatarImage.
                            i = R.id.leaderAvatar;
                            AvatarImageView avatarImageView = (AvatarImageView) AppUtils.findViewByIdRecursive(view, i);
                            if (avatarImageView != null) {
                                i = R.id.progressBar;
                                ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(view, i);
                                if (progressBar != null) {
                                    i = R.id.statusText;
                                    MaterialTextView materialTextView2 = (MaterialTextView) AppUtils.findViewByIdRecursive(view, i);
                                    if (materialTextView2 != null) {
                                        // Casting view to ConstraintLayout throws
                                        // ClassCastException if the inflated root has another
                                        // type.
                                        return new FragmentJoinTripDialogBinding((ConstraintLayout) view, materialTextView, linearLayout, horizontalScrollView, materialButton, materialButton2, avatarImageView, progressBar, materialTextView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if joinButton is missing, the chain stops right after cancelButton succeeds. i
        // still holds R.id.joinButton, and that name goes into the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootLayout;
    }
}
