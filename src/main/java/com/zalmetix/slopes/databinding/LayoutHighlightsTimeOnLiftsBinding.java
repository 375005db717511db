/*
 * Connects a time-on-lifts highlight layout rooted in a ConstraintLayout to two text views and a
 * duration label. bind checks seven children in a fixed order and breaks out at the first null
 * lookup to throw a NullPointerException naming that id. Otherwise it passes the root and three of
 * the views to the constructor, and getRoot returns the stored root. The divider views, the detail
 * text and the tracked-with view only decide whether bind succeeds and are dropped afterwards.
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

public final class LayoutHighlightsTimeOnLiftsBinding implements ViewBinding {
    public final MaterialTextView firstText;

    public final MaterialTextView secondText;

    public final ConstraintLayout rootLayout;

    public final HighlightsDurationLabel durationLabel;

    public LayoutHighlightsTimeOnLiftsBinding(ConstraintLayout rootLayout, MaterialTextView firstText,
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

    public static LayoutHighlightsTimeOnLiftsBinding bind(View rootView) {
        int id;
        // Each id is assigned before its lookup, so when a lookup returns null the break leaves
        // the failing id in place for the message built below.
        missingId: {
            id = R.id.highlightsTimeOnLiftsFirst_text;
            MaterialTextView first_text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (first_text == null) {
                break missingId;
            }
            // The view under R.id.first_text ends up in secondText, not firstText, which comes
            // from highlightsTimeOnLiftsFirst_text above.
            id = R.id.first_text;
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
            // This text view must exist for bind to succeed, yet it is neither stored nor passed
            // to the constructor.
            id = R.id.highlightsTimeOnLiftsMissingId;
            MaterialTextView detail_text = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (detail_text == null) {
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
            // Casting rootView throws ClassCastException if the root is not a ConstraintLayout.
            return new LayoutHighlightsTimeOnLiftsBinding((ConstraintLayout) rootView, first_text, second_text, duration_label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
