/*
 * Connects an inflated highlights layout rooted in a ConstraintLayout to typed references for its
 * four stat labels, two text views and duration label. The static bind looks up a fixed list of
 * child ids in order and stops at the first lookup that returns null. If every lookup succeeds,
 * bind builds the object through the constructor, and getRoot hands back the root it was given.
 * Several children (the dividers, a header text and the tracked-with view) must be present for
 * bind to succeed, but no field keeps them.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.HighlightsStatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class LayoutHighlightsStatSummaryBinding implements ViewBinding {
    public final HighlightsStatLabel firstStatLabel;

    /**
     * Filled by bind from R.id.highlightsTimeOnRunsFirst_text. The view under R.id.first_text is
     * only checked for presence.
     */
    public final MaterialTextView firstText;

    public final MaterialTextView secondText;

    public final ConstraintLayout rootLayout;

    public final HighlightsDurationLabel durationLabel;

    public final HighlightsStatLabel secondStatLabel;

    public final HighlightsStatLabel thirdStatLabel;

    public final HighlightsStatLabel fourthStatLabel;

    /**
     * The root comes first, and the other parameters follow an order that differs from the field
     * declarations, so positional callers must follow this signature rather than the field layout.
     */
    public LayoutHighlightsStatSummaryBinding(ConstraintLayout rootLayout, HighlightsStatLabel firstStatLabel,
            MaterialTextView firstText, MaterialTextView secondText, HighlightsDurationLabel durationLabel,
            HighlightsStatLabel secondStatLabel, HighlightsStatLabel thirdStatLabel,
            HighlightsStatLabel fourthStatLabel) {
        this.rootLayout = rootLayout;
        this.firstStatLabel = firstStatLabel;
        this.firstText = firstText;
        this.secondText = secondText;
        this.durationLabel = durationLabel;
        this.secondStatLabel = secondStatLabel;
        this.thirdStatLabel = thirdStatLabel;
        this.fourthStatLabel = fourthStatLabel;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static LayoutHighlightsStatSummaryBinding bind(View rootView) {
        int id;
        // Each failed lookup leaves id set to the id just tried and jumps past the return, so the
        // code after this block reports the first missing view in lookup order. For example, if
        // both top_divider_view and tracked_with_slopes_view are absent, only top_divider_view is
        // named.
        missingId: {
            id = R.id.divider_view;
            View divider_view = LiftMatcher.findChildViewById(rootView, id);
            if (divider_view == null) {
                break missingId;
            }
            id = R.id.stat;
            // If a view with this id exists but is of another type, the cast throws
            // ClassCastException before the null check is reached.
            HighlightsStatLabel first_stat_label = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (first_stat_label == null) {
                break missingId;
            }
            id = R.id.first_text;
            MaterialTextView header_text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (header_text == null) {
                break missingId;
            }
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
            // The remaining stat labels come from ids whose names don't match the field names:
            // highlightsHighlightsStatLabel2 fills secondStatLabel, runsDistanceLabel fills
            // thirdStatLabel and highlightsHighlightsStatLabel3 fills fourthStatLabel.
            id = R.id.highlightsHighlightsStatLabel2;
            HighlightsStatLabel second_stat_label = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (second_stat_label == null) {
                break missingId;
            }
            id = R.id.runsDistanceLabel;
            HighlightsStatLabel third_stat_label = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (third_stat_label == null) {
                break missingId;
            }
            id = R.id.highlightsHighlightsStatLabel3;
            HighlightsStatLabel fourth_stat_label = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (fourth_stat_label == null) {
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
            // rootView itself is cast to ConstraintLayout, so a root of another type fails here
            // with ClassCastException, after all the child checks have passed.
            return new LayoutHighlightsStatSummaryBinding((ConstraintLayout) rootView, first_stat_label, first_text, second_text, duration_label, second_stat_label, third_stat_label, fourth_stat_label);
        }
        // Reached only through a break. The numeric id is turned into its resource name so the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
