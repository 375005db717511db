package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Icon and text pair. Both children are required.
 */
public final class ViewIconTextBinding implements BindingHolder {
    public final View root;

    public final ImageView imageView;

    public final MaterialTextView textView;

    public ViewIconTextBinding(View view, ImageView imageView, MaterialTextView materialTextView) {
        this.root = view;
        this.imageView = imageView;
        this.textView = materialTextView;
    }

    public static ViewIconTextBinding bind(View view) {
        // If imageView is missing, the exception names it and textView is never looked up.
        // Otherwise id moves on, so a missing textView is named instead.
        int id = R.id.imageView;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.textView;
            MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
            if (materialTextView != null) {
                return new ViewIconTextBinding(view, imageView, materialTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
