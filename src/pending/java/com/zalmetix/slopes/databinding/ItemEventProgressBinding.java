package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.CompactStatLabel;
import com.zalmetix.slopes.ui.widget.PillBackgroundView;
import com.zalmetix.slopes.ui.widget.SegmentsBarView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of an event progress item; some children are checked in bind but not kept.
 */
public final class ItemEventProgressBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.CompactStatLabel firstLabel;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final MaterialTextView markerTextView;

    @NonNull
    public final MaterialTextView progressTextView;

    @NonNull
    public final SegmentsBarView segmentsBar;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.CompactStatLabel secondLabel;

    public ItemEventProgressBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull CompactStatLabel firstLabel,
                                    @NonNull ConstraintLayout layout,
                                    @NonNull MaterialTextView markerTextView,
                                    @NonNull MaterialTextView progressTextView,
                                    @NonNull SegmentsBarView segmentsBar,
                                    @NonNull CompactStatLabel secondLabel) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.layout = layout;
        this.markerTextView = markerTextView;
        this.progressTextView = progressTextView;
        this.segmentsBar = segmentsBar;
        this.secondLabel = secondLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Requires nine children, yet only six are stored: in_progress_marker, progress_indicator and
     * segments_textView are checked for presence and then dropped.
     */
    @NonNull
    public static ItemEventProgressBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.first_label;
            CompactStatLabel firstLabel = (CompactStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            // Presence alone is required; a layout without this marker fails to bind even though
            // no field refers to it.
            id = R.id.in_progress_marker;
            PillBackgroundView inProgressMarker = (PillBackgroundView) LiftMatcher.findChildViewById(rootView, id);
            if (inProgressMarker == null) {
                break missingId;
            }

            id = R.id.layout;
            ConstraintLayout layout = (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.marker_textView;
            MaterialTextView markerTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (markerTextView == null) {
                break missingId;
            }

            // Fetched as a plain View, so any view type with this id passes.
            id = R.id.progress_indicator;
            View progressIndicator = LiftMatcher.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.progress_textView;
            MaterialTextView progressTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }

            id = R.id.segments_bar;
            SegmentsBarView segmentsBar = (SegmentsBarView) LiftMatcher.findChildViewById(rootView, id);
            if (segmentsBar == null) {
                break missingId;
            }

            id = R.id.segments_textView;
            MaterialTextView segmentsTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (segmentsTextView == null) {
                break missingId;
            }

            id = R.id.second_label;
            CompactStatLabel secondLabel = (CompactStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // The constructor takes the six kept views in this order, and the two CompactStatLabel
            // slots can be swapped silently.
            return new ItemEventProgressBinding((ConstraintLayout) rootView,
                    firstLabel, layout,
                    markerTextView, progressTextView,
                    segmentsBar, secondLabel);
        }
        // id still holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
