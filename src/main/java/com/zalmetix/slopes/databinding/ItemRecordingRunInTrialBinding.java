/*
 * Binds a row layout and keeps only its root ConstraintLayout. bind still requires three child
 * ids, view0, premiumImage and textView, to be present in that order, and throws naming the first
 * missing one. The found children are discarded, so callers reach them only through getRoot.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemRecordingRunInTrialBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemRecordingRunInTrialBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemRecordingRunInTrialBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.view0;
            if (LiftMatcher.findChildViewById(rootView, R.id.view0) == null) {
                break missingId;
            }

            id = R.id.premiumImage;
            if ((ImageView) LiftMatcher.findChildViewById(rootView, R.id.premiumImage) == null) {
                break missingId;
            }

            id = R.id.textView;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.textView) == null) {
                break missingId;
            }

            // The root is cast only after all three checks pass.
            return new ItemRecordingRunInTrialBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
