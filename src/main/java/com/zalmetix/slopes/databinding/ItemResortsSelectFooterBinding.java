/*
 * Binds a resorts selection footer with a ConstraintLayout root, a LinearLayout and a
 * MaterialButton. bind checks four ids in order and keeps the layout and the button; the other two
 * only have to exist. The first null lookup throws a NullPointerException naming that id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemResortsSelectFooterBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout layout;

    public final MaterialButton button;

    public ItemResortsSelectFooterBinding(ConstraintLayout rootView,
            LinearLayout layout, MaterialButton button) {
        this.rootView = rootView;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemResortsSelectFooterBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.resortsSelectFooterLayout;
            LinearLayout layout = (LinearLayout) LiftMatcher.findChildViewById(rootView, R.id.resortsSelectFooterLayout);
            if (layout == null) {
                break missingId;
            }

            // The thirdGuideline id must resolve to a MaterialTextView here; the view is checked
            // and then discarded.
            id = R.id.thirdGuideline;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.thirdGuideline) == null) {
                break missingId;
            }

            id = R.id.resortsSelectFooterButton;
            MaterialButton button = (MaterialButton) LiftMatcher.findChildViewById(rootView, R.id.resortsSelectFooterButton);
            if (button == null) {
                break missingId;
            }

            // The progress bar is required but has no field, so callers holding this binding can
            // reach it only through getRoot.
            id = R.id.progressBar;
            if ((ProgressBar) LiftMatcher.findChildViewById(rootView, R.id.progressBar) == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four checks pass.
            return new ItemResortsSelectFooterBinding((ConstraintLayout) rootView, layout, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
