package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Holds the two children of the compact stat label. bind fails unless both are present.
 */
public final class ViewCompactStatLabelBinding implements BindingHolder {
    public final View root;

    public final ImageView statLabelIcon;

    public final MaterialTextView statLabelValue;

    public ViewCompactStatLabelBinding(View view, ImageView imageView,
            MaterialTextView materialTextView) {
        this.root = view;
        this.statLabelIcon = imageView;
        this.statLabelValue = materialTextView;
    }

    public static ViewCompactStatLabelBinding bind(View view) {
        // Lookups run in order and id tracks the current one. If the icon exists but
        // statLabelValue is missing, the message names statLabelValue.
        int id = R.id.statLabelIcon;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.statLabelValue;
            MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
            if (materialTextView != null) {
                return new ViewCompactStatLabelBinding(view, imageView, materialTextView);
            }
        }
        // A child of the wrong type fails at its cast with ClassCastException before this line is
        // reached.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
