/*
 * Connects a "your world" highlight layout rooted in a ConstraintLayout to a divider, three stat
 * labels, a duration label and a MapWithPinsView. bind performs eleven child lookups in order, and
 * the first one that returns null ends the labeled block so that a NullPointerException naming
 * that id is thrown. When every lookup succeeds, the root and six views are passed to the
 * constructor, and getRoot returns the root. This binding keeps divider_view as a field, while
 * second_text, the inner and top dividers, the FrameLayout and the tracked-with view are only
 * checked.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.highlights.MapWithPinsView;
import com.zalmetix.slopes.ui.widget.HighlightsDurationLabel;
import com.zalmetix.slopes.ui.widget.HighlightsStatLabel;
import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class LayoutHighlightsYourWorldBinding implements ViewBinding {
    public final View dividerView;

    public final HighlightsStatLabel firstStatLabel;

    public final ConstraintLayout rootLayout;

    public final HighlightsDurationLabel durationLabel;

    /**
     * Holds the view found under R.id.locationBoxView, not the FrameLayout under R.id.frameLayout.
     */
    public final MapWithPinsView mapView;

    public final HighlightsStatLabel secondStatLabel;

    public final HighlightsStatLabel thirdStatLabel;

    /**
     * After the root, the parameters follow the order dividerView, firstStatLabel, durationLabel,
     * mapView, secondStatLabel, thirdStatLabel, which bind matches positionally.
     */
    public LayoutHighlightsYourWorldBinding(ConstraintLayout rootLayout, View dividerView,
            HighlightsStatLabel firstStatLabel, HighlightsDurationLabel durationLabel, MapWithPinsView mapView,
            HighlightsStatLabel secondStatLabel, HighlightsStatLabel thirdStatLabel) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.firstStatLabel = firstStatLabel;
        this.durationLabel = durationLabel;
        this.mapView = mapView;
        this.secondStatLabel = secondStatLabel;
        this.thirdStatLabel = thirdStatLabel;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static LayoutHighlightsYourWorldBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.divider_view;
            View divider_view = LiftMatcher.findChildViewById(rootView, id);
            if (divider_view == null) {
                break missingId;
            }
            id = R.id.first_stat_label;
            HighlightsStatLabel first_stat_label = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (first_stat_label == null) {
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
            id = R.id.frameLayout;
            // Must be present, yet only the MapWithPinsView from the next lookup is stored.
            FrameLayout two_dimensional_map_view = (FrameLayout) LiftMatcher.findChildViewById(rootView, id);
            if (two_dimensional_map_view == null) {
                break missingId;
            }
            id = R.id.locationBoxView;
            MapWithPinsView updated_map_view = (MapWithPinsView) LiftMatcher.findChildViewById(rootView, id);
            if (updated_map_view == null) {
                break missingId;
            }
            // secondStatLabel comes from highlightsHighlightsStatLabel4 and thirdStatLabel from
            // highlightsHighlightsStatLabel2, so the id numbering does not follow the field order.
            // The stat summary binding maps highlightsHighlightsStatLabel2 to its secondStatLabel
            // instead.
            id = R.id.highlightsHighlightsStatLabel4;
            HighlightsStatLabel second_stat_label = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (second_stat_label == null) {
                break missingId;
            }
            id = R.id.highlightsHighlightsStatLabel2;
            HighlightsStatLabel third_stat_label = (HighlightsStatLabel) LiftMatcher.findChildViewById(rootView, id);
            if (third_stat_label == null) {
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
            // The root cast throws ClassCastException if rootView is not a ConstraintLayout. The
            // child casts above behave the same way for a view of the wrong type.
            return new LayoutHighlightsYourWorldBinding((ConstraintLayout) rootView, divider_view, first_stat_label, duration_label, updated_map_view, second_stat_label, third_stat_label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
