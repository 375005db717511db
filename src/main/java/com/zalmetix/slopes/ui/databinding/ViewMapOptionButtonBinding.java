package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

/**
 * Typed references to the parts of a map option button, including its blur layer and premium
 * badge.
 */
public final class ViewMapOptionButtonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final BlurView blurView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView premiumBadge;

    @NonNull
    public final MaterialTextView textView;

    public ViewMapOptionButtonBinding(@NonNull View rootView, @NonNull BlurView blurView,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
            @NonNull ImageView premiumBadge, @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.constraintLayout = constraintLayout;
        this.imageView = imageView;
        this.premiumBadge = premiumBadge;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * All five children are required; blurView comes from an outside library, and the lookup still
     * needs its ID in the layout.
     */
    @NonNull
    public static ViewMapOptionButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so a layout missing both the blur view and a later child reports only
            // blurView.
            id = R.id.blurView;
            BlurView blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The badge must exist even when it is meant to be hidden; a missing view throws
            // instead of leaving the field null.
            id = R.id.premiumBadge;
            ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
            if (premiumBadge == null) {
                break missingId;
            }

            id = R.id.textView;
            MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // No cast on the root, which stays a plain View.
            return new ViewMapOptionButtonBinding(rootView, blurView, constraintLayout, imageView,
                    premiumBadge, textView);
        }
        // Reports the ID of the lookup that just failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
