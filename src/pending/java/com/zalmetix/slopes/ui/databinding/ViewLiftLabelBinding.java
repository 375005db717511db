package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Icon and text label. Both children must exist or bind throws.
 */
public final class ViewLiftLabelBinding implements BindingHolder {
    public final View root;

    public final ImageView iconLabelIcon;

    public final MaterialTextView iconLabelText;

    public ViewLiftLabelBinding(View view, ImageView imageView, MaterialTextView materialTextView) {
        this.root = view;
        this.iconLabelIcon = imageView;
        this.iconLabelText = materialTextView;
    }

    public static ViewLiftLabelBinding bind(View view) {
        // id holds the lookup in progress, so the exception names iconLabelIcon or iconLabelText,
        // whichever was first found null.
        int id = R.id.iconLabelIcon;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.iconLabelText;
            MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
            if (materialTextView != null) {
                return new ViewLiftLabelBinding(view, imageView, materialTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
