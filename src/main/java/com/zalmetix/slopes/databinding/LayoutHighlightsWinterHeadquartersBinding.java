/*
 * Connects a winter headquarters highlight layout rooted in a ConstraintLayout to two text views,
 * a duration label and a plain ImageView. bind checks eight children in a fixed order and throws a
 * NullPointerException naming the first id whose lookup returns null. Otherwise the root and four
 * views go to the constructor, and getRoot returns the stored root. The inner and top dividers,
 * the FrameLayout and the tracked-with view must exist but are not kept.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class LayoutHighlightsWinterHeadquartersBinding implements ViewBinding {
    /**
     * Filled from R.id.highlightsTimeOnRunsFirst_text. This layout has no R.id.first_text lookup.
     */
    public final MaterialTextView firstText;

    public final MaterialTextView secondText;

    public final ImageView imageView;

    public final ConstraintLayout rootLayout;

    public final HighlightsDurationLabel durationLabel;

    /**
     * Takes durationLabel before imageView, unlike the field order, and bind passes its arguments
     * in this signature's order.
     */
    public LayoutHighlightsWinterHeadquartersBinding(ConstraintLayout rootLayout, MaterialTextView firstText,
            MaterialTextView secondText, HighlightsDurationLabel durationLabel, ImageView imageView) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.durationLabel = durationLabel;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static LayoutHighlightsWinterHeadquartersBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.highlightsTimeOnRunsFirst_text;
            MaterialTextView first_text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (first_text == null) {
                break missingId;
            }
            id = R.id.second_text;
            MaterialTextView second_text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (second_text == null) {
                break missingId;
            }
            id = R.id.duration_label;
            HighlightsDurationLabel duration_label = (HighlightsDurationLabel) LiftMatcher.findChildViewById(rootView, id);
            if (duration_label == null) {
                break missingId;
            }
            id = R.id.inner_divider_view;
            View inner_divider_view = LiftMatcher.findChildViewById(rootView, id);
            if (inner_divider_view == null) {
                break missingId;
            }
            // Uses R.id.image_view with a plain ImageView cast, where the time-on-runs binding
            // uses R.id.imageView with ShapeableImageView. A view of the wrong type here throws
            // ClassCastException instead of taking the missing-view path.
            id = R.id.image_view;
            ImageView image_view = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (image_view == null) {
                break missingId;
            }
            // The FrameLayout under R.id.frameLayout only decides whether bind succeeds and is
            // discarded after the null check.
            id = R.id.frameLayout;
            FrameLayout image_view_overlay = (FrameLayout) LiftMatcher.findChildViewById(rootView, id);
            if (image_view_overlay == null) {
                break missingId;
            }
            id = R.id.top_divider_view;
            View top_divider_view = LiftMatcher.findChildViewById(rootView, id);
            if (top_divider_view == null) {
                break missingId;
            }
            id = R.id.tracked_with_slopes_view;
            TrackedWithSlopesView tracked_with_slopes_view = (TrackedWithSlopesView) LiftMatcher.findChildViewById(rootView, id);
            if (tracked_with_slopes_view == null) {
                break missingId;
            }
            return new LayoutHighlightsWinterHeadquartersBinding((ConstraintLayout) rootView, first_text, second_text, duration_label, image_view);
        }
        // id still holds whichever lookup failed, for example R.id.frameLayout if only that child
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
