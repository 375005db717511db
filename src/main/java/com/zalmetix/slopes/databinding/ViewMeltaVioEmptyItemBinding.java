/*
 * Binds an empty-item layout whose root is a MeltaVioEmptyItemView. bind requires three children
 * in order, an ImageView, a MaterialTextView and a MaterialButton, but keeps only the button. The
 * first null result ends the chain and is reported by its id in a NullPointerException.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.record.active.MeltaVioEmptyItemView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ViewMeltaVioEmptyItemBinding implements a_2 {
    public final MeltaVioEmptyItemView rootView;
    public final MaterialButton actionButton;

    public ViewMeltaVioEmptyItemBinding(MeltaVioEmptyItemView rootView, MaterialButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    public static ViewMeltaVioEmptyItemBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.italicIcon;
        // The image and the text view are checked for presence only; neither is stored.
        if ((ImageView) P2.a_2.p(view, R.id.italicIcon) != null) {
            i = R.id.navigation_bar_item_inner_content_container;
            if ((MaterialTextView) P2.a_2.p(view, R.id.navigation_bar_item_inner_content_container) != null) {
                i = R.id.secondButton;
                MaterialButton actionButton = (MaterialButton) P2.a_2.p(view, R.id.secondButton);
                if (actionButton != null) {
                    // The root must be a MeltaVioEmptyItemView, or this cast throws after
                    // every lookup has passed.
                    return new ViewMeltaVioEmptyItemBinding((MeltaVioEmptyItemView) view, actionButton);
                }
            }
        }
        // Reached only when a lookup fails, and i then holds that lookup's id; it is
        // R.id.secondButton when the button alone is missing, for example.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
