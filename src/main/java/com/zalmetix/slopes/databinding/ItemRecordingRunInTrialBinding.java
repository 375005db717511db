package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * This binding exposes only the root. The three child checks just assert that the layout contains
 * them.
 */
public final class ItemRecordingRunInTrialBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemRecordingRunInTrialBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * It still fails fast when a child is missing, even though none of the children are kept.
     */
    public static ItemRecordingRunInTrialBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362049;
            if (LiftMatcher.findChildViewById(rootView, 2131362049) == null) {
                break missingId;
            }

            id = 2131363021;
            if ((ImageView) LiftMatcher.findChildViewById(rootView, 2131363021) == null) {
                break missingId;
            }

            id = 2131363395;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131363395) == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new ItemRecordingRunInTrialBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
