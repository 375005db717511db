/*
 * Connects a welcome highlight layout rooted in a ConstraintLayout to one text view. bind requires
 * four children and throws a NullPointerException naming the first one whose lookup returns null.
 * Otherwise it stores only the root and the titleTextView view, and getRoot returns the root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.TrackedWithSlopesView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class LayoutHighlightsWelcomeBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    /**
     * Holds the view found under R.id.titleTextView. The view under R.id.first_text, held in the
     * local named messageView, is only checked for presence.
     */
    public final MaterialTextView messageText;

    public LayoutHighlightsWelcomeBinding(ConstraintLayout rootLayout, MaterialTextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static LayoutHighlightsWelcomeBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so the break leaves the failing id for the
        // resource-name lookup after the block.
        missingId: {
            id = R.id.first_text;
            MaterialTextView messageView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }
            id = R.id.inner_divider_view;
            View inner_divider_view = LiftMatcher.findChildViewById(rootView, id);
            if (inner_divider_view == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            MaterialTextView text_view = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (text_view == null) {
                break missingId;
            }
            id = R.id.tracked_with_slopes_view;
            TrackedWithSlopesView tracked_with_slopes_view = (TrackedWithSlopesView) LiftMatcher.findChildViewById(rootView, id);
            if (tracked_with_slopes_view == null) {
                break missingId;
            }
            // A root that is not a ConstraintLayout fails this cast.
            return new LayoutHighlightsWelcomeBinding((ConstraintLayout) rootView, text_view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
