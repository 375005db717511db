/*
 * Connects a streak highlight layout rooted in a ConstraintLayout to its two text views and
 * duration label. bind looks up six children in order and throws at the first null result, naming
 * that child's resource. Otherwise the constructor stores the root and the three kept views, and
 * getRoot returns that root. bind requires the two divider views and the tracked-with view but
 * does not keep them.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class LayoutHighlightsStreakBinding implements ViewBinding {
    public final MaterialTextView firstText;

    public final MaterialTextView secondText;

    public final ConstraintLayout rootLayout;

    public final HighlightsDurationLabel durationLabel;

    public LayoutHighlightsStreakBinding(ConstraintLayout rootLayout, MaterialTextView firstText,
            MaterialTextView secondText, HighlightsDurationLabel durationLabel) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.durationLabel = durationLabel;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * The lookup order decides which id is reported when several are missing. The first null in
     * the sequence first_text, second_text, duration_label, inner_divider_view, top_divider_view,
     * tracked_with_slopes_view is the one named, because id is overwritten just before each
     * lookup.
     */
    public static LayoutHighlightsStreakBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.first_text;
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
            View second_divider_view = LiftMatcher.findChildViewById(rootView, id);
            if (second_divider_view == null) {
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
            // A root that is not a ConstraintLayout fails this cast, even after every child has
            // been found.
            return new LayoutHighlightsStreakBinding((ConstraintLayout) rootView, first_text, second_text, duration_label);
        }
        // Reached only through a break, with id still holding the id of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
