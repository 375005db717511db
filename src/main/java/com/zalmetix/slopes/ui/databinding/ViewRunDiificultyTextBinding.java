/*
 * Verifies that the given view contains the count_text_view and difficulty_text_view text views,
 * then wraps that view as the binding's root.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

public final class ViewRunDiificultyTextBinding implements BindingHolder {
    public final View root;

    public ViewRunDiificultyTextBinding(View view) {
        this.root = view;
    }

    /**
     * The count view is checked first, so if both are missing the message names count_text_view.
     * The binding keeps only the root view.
     */
    public static ViewRunDiificultyTextBinding bind(View view) {
        int id = R.id.count_text_view;
        MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
        if (materialTextView != null) {
            id = R.id.difficulty_text_view;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewLookup.findChildViewById(view, id);
            if (materialTextView2 != null) {
                return new ViewRunDiificultyTextBinding(view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
