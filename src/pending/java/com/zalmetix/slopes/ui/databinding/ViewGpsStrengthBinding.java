package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Holds three bar images and a text view. All four must be present for bind to succeed.
 */
public final class ViewGpsStrengthBinding implements BindingHolder {
    public final View root;

    public final ImageView barFullImageView;

    public final ImageView barLowImageView;

    public final ImageView barMediumImageView;

    public final MaterialTextView textView;

    /**
     * Bar images come in Full, Low, Medium order, not by level. Passing them in level order still
     * compiles but fills the wrong fields.
     */
    public ViewGpsStrengthBinding(View view, ImageView imageView, ImageView imageView2,
            ImageView imageView3, MaterialTextView materialTextView) {
        this.root = view;
        this.barFullImageView = imageView;
        this.barLowImageView = imageView2;
        this.barMediumImageView = imageView3;
        this.textView = materialTextView;
    }

    public static ViewGpsStrengthBinding bind(View view) {
        // id is updated before every lookup. If barMediumImageView is missing and the others are
        // present, the exception names barMediumImageView.
        int id = R.id.barFullImageView;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.barLowImageView;
            ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.barMediumImageView;
                ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(view, id);
                if (imageView3 != null) {
                    id = R.id.textView;
                    MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
                    if (materialTextView != null) {
                        return new ViewGpsStrengthBinding(view, imageView, imageView2, imageView3, materialTextView);
                    }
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
