/*
 * Checks that the given view contains the caption, subtitle and value text views and, if all three
 * are there, wraps that view as the binding's root.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

public final class ViewCountLabelBinding implements BindingHolder {
    public final View root;

    public ViewCountLabelBinding(View view) {
        this.root = view;
    }

    /**
     * The lookups run in the order caption, subtitle, value, and id is updated before each one. So
     * when the caption exists but the subtitle does not, the message names countLabelSubtitle. The
     * binding holds only the root view.
     */
    public static ViewCountLabelBinding bind(View view) {
        int id = R.id.countLabelCaption;
        MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
        if (materialTextView != null) {
            id = R.id.countLabelSubtitle;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewLookup.findChildViewById(view, id);
            if (materialTextView2 != null) {
                id = R.id.countLabelValue;
                MaterialTextView materialTextView3 = (MaterialTextView) ViewLookup.findChildViewById(view, id);
                if (materialTextView3 != null) {
                    return new ViewCountLabelBinding(view);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
