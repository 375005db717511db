/*
 * Binds a recording run row: a root ConstraintLayout, a title text and five StatLabel fields. bind
 * looks up seven ids in order and requires all of them. It passes six of the views, with the cast
 * root, to the constructor. A null lookup stops the sequence and throws with that id's resource
 * name.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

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
     * rootView must be the ConstraintLayout root of this row; otherwise the cast at construction
     * throws ClassCastException, and it does so only after all lookups have passed.
     */
    public static ItemRecordingRunBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.durationStatLabel;
            StatLabel durationStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.durationStatLabel);
            if (durationStatLabel == null) {
                break missingId;
            }

            id = R.id.elevationStatLabel;
            StatLabel elevationStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.elevationStatLabel);
            if (elevationStatLabel == null) {
                break missingId;
            }

            // view2 must exist for bind to succeed but is not stored. It is checked third, so a
            // layout missing both view2 and titleTextView reports view2.
            id = R.id.view2;
            if (LiftMatcher.findChildViewById(rootView, R.id.view2) == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.titleTextView);
            if (titleText == null) {
                break missingId;
            }

            // The id timeStatLabel2 fills the field timeStatLabel, just as titleTextView fills
            // titleText; renaming either id means changing these lookups as well as the layout.
            id = R.id.timeStatLabel2;
            StatLabel timeStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.timeStatLabel2);
            if (timeStatLabel == null) {
                break missingId;
            }

            id = R.id.topSpeedStatLabel;
            StatLabel topSpeedStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.topSpeedStatLabel);
            if (topSpeedStatLabel == null) {
                break missingId;
            }

            id = R.id.verticalDropStatLabel;
            StatLabel verticalDropStatLabel = (StatLabel) LiftMatcher.findChildViewById(rootView, R.id.verticalDropStatLabel);
            if (verticalDropStatLabel == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly, because
            // five parameters share the StatLabel type and a swap would still compile.
            return new ItemRecordingRunBinding((ConstraintLayout) rootView, durationStatLabel,
                    elevationStatLabel, titleText, timeStatLabel, topSpeedStatLabel,
                    verticalDropStatLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
