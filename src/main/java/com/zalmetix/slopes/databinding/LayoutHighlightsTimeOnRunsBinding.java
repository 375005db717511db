/*
 * Connects a time-on-runs highlight layout rooted in a ConstraintLayout to two text views, a
 * duration label and a ShapeableImageView. bind tries eight child ids in order, and the first null
 * lookup ends the labeled block. The id left behind is then turned into a resource name for the
 * thrown NullPointerException. When all eight are found, the root and four of the views go to the
 * constructor, and getRoot returns the root. The header text, both dividers and the tracked-with
 * view are checked but not kept.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class LayoutHighlightsTimeOnRunsBinding implements ViewBinding {
    public final MaterialTextView firstText;

    public final ConstraintLayout rootLayout;

    public final MaterialTextView secondText;

    public final HighlightsDurationLabel durationLabel;

    public final ShapeableImageView imageView;

    /**
     * The parameter order (root, firstText, secondText, durationLabel, imageView) differs from the
     * field declaration order, and bind relies on this signature.
     */
    public LayoutHighlightsTimeOnRunsBinding(ConstraintLayout rootLayout, MaterialTextView firstText,
            MaterialTextView secondText, HighlightsDurationLabel durationLabel, ShapeableImageView imageView) {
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

    public static LayoutHighlightsTimeOnRunsBinding bind(View rootView) {
        int id;
        missingId: {
            // The view under R.id.first_text is only checked here. firstText is filled from
            // highlightsTimeOnRunsFirst_text in the next lookup.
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
            // This layout uses R.id.imageView, which is a different id from the R.id.image_view
            // read by the winter headquarters binding.
            id = R.id.imageView;
            ShapeableImageView image_view = (ShapeableImageView) LiftMatcher.findChildViewById(rootView, id);
            if (image_view == null) {
                break missingId;
            }
            id = R.id.inner_divider_view;
            View inner_divider_view = LiftMatcher.findChildViewById(rootView, id);
            if (inner_divider_view == null) {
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
            // Reached only when all eight lookups succeeded. For a root of another type, the root
            // cast fails with ClassCastException.
            return new LayoutHighlightsTimeOnRunsBinding((ConstraintLayout) rootView, first_text, second_text, duration_label, image_view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
