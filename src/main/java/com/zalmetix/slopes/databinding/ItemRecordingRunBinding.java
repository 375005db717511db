package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the run row: a title plus five stat labels.
 */
public final class ItemRecordingRunBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final StatLabel durationStatLabel;

    public final StatLabel elevationStatLabel;

    public final MaterialTextView titleText;

    public final StatLabel timeStatLabel;

    public final StatLabel topSpeedStatLabel;

    public final StatLabel verticalDropStatLabel;

    public ItemRecordingRunBinding(ConstraintLayout rootView,
            StatLabel durationStatLabel, StatLabel elevationStatLabel,
            MaterialTextView titleText, StatLabel timeStatLabel,
            StatLabel topSpeedStatLabel, StatLabel verticalDropStatLabel) {
        this.rootView = rootView;
        this.durationStatLabel = durationStatLabel;
        this.elevationStatLabel = elevationStatLabel;
        this.titleText = titleText;
        this.timeStatLabel = timeStatLabel;
        this.topSpeedStatLabel = topSpeedStatLabel;
        this.verticalDropStatLabel = verticalDropStatLabel;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Lookups run in ascending id order. If several views are absent, the error names whichever is
     * checked first.
     */
    public static ItemRecordingRunBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362020;
            StatLabel durationStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, 2131362020);
            if (durationStatLabel == null) {
                break missingId;
            }

            id = 2131362281;
            StatLabel elevationStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, 2131362281);
            if (elevationStatLabel == null) {
                break missingId;
            }

            id = 2131363265;
            // This view is required to exist, but no field keeps it.
            if (LiftMatcher.findChildViewById(rootView, 2131363265) == null) {
                break missingId;
            }

            id = 2131363446;
            MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131363446);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363465;
            StatLabel timeStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, 2131363465);
            if (timeStatLabel == null) {
                break missingId;
            }

            id = 2131363478;
            StatLabel topSpeedStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, 2131363478);
            if (topSpeedStatLabel == null) {
                break missingId;
            }

            id = 2131363484;
            StatLabel verticalDropStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, 2131363484);
            if (verticalDropStatLabel == null) {
                break missingId;
            }

            // A root of any type other than ConstraintLayout throws ClassCastException, not
            // NullPointerException.
            return new ItemRecordingRunBinding((ConstraintLayout) rootView, durationStatLabel,
                    elevationStatLabel, titleText, timeStatLabel, topSpeedStatLabel,
                    verticalDropStatLabel);
        }
        // The resource name is resolved only on failure, so a successful bind does no name lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
