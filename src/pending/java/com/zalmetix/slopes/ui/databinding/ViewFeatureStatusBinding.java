package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Holds two icons and two text views of a feature status row. All four are required.
 */
public final class ViewFeatureStatusBinding implements BindingHolder {
    public final View root;

    public final ImageView infoIcon;

    public final ImageView labelIcon;

    public final MaterialTextView statusLabelTextView;

    public final MaterialTextView statusTitleTextView;

    /**
     * Arguments are positional: infoIcon, labelIcon, statusLabelTextView, statusTitleTextView.
     * Swapping the two ImageView or the two MaterialTextView arguments still compiles but binds
     * the wrong views.
     */
    public ViewFeatureStatusBinding(View view, ImageView imageView, ImageView imageView2,
            MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.root = view;
        this.infoIcon = imageView;
        this.labelIcon = imageView2;
        this.statusLabelTextView = materialTextView;
        this.statusTitleTextView = materialTextView2;
    }

    public static ViewFeatureStatusBinding bind(View view) {
        // id follows each lookup, so the thrown message names the first child, in this order, that
        // came back null.
        int id = R.id.infoIcon;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.labelIcon;
            ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.statusLabelTextView;
                MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
                if (materialTextView != null) {
                    id = R.id.statusTitleTextView;
                    MaterialTextView materialTextView2 = (MaterialTextView) ViewLookup.findChildViewById(view, id);
                    if (materialTextView2 != null) {
                        return new ViewFeatureStatusBinding(view, imageView, imageView2,
                                materialTextView, materialTextView2);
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
