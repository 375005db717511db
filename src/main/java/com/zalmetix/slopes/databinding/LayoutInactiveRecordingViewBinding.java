/*
 * Connects an inactive-recording layout rooted in a ConstraintLayout to its HorizontalActivityView
 * and MaterialButton. bind looks up the activity view, then the button, and throws a
 * NullPointerException naming the first one whose lookup returns null. Otherwise it stores both
 * with the root, which getRoot returns.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.HorizontalActivityView;
import com.google.android.material.button.MaterialButton;

import viewbinding.ViewBinding;

public final class LayoutInactiveRecordingViewBinding implements ViewBinding {
    public final MaterialButton actionButton;

    public final HorizontalActivityView activityView;

    public final ConstraintLayout rootLayout;

    /**
     * Takes activityView before actionButton, the reverse of the field declaration order.
     */
    public LayoutInactiveRecordingViewBinding(ConstraintLayout rootLayout, HorizontalActivityView activityView,
            MaterialButton actionButton) {
        this.rootLayout = rootLayout;
        this.activityView = activityView;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static LayoutInactiveRecordingViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.activity_view;
            HorizontalActivityView activity_view = (HorizontalActivityView) LiftMatcher.findChildViewById(rootView, id);
            if (activity_view == null) {
                break missingId;
            }
            id = R.id.action_button;
            MaterialButton action_button = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
            if (action_button == null) {
                break missingId;
            }
            return new LayoutInactiveRecordingViewBinding((ConstraintLayout) rootView, activity_view, action_button);
        }
        // If both children are missing, the message names activity_view, because it is looked up
        // first and the break happens before id changes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
