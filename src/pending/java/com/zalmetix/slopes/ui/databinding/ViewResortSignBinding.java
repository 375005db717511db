package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Sign with difficulty and tree sections. Six children are required and all are kept. The two
 * borders are plain Views and are not cast.
 */
public final class ViewResortSignBinding implements BindingHolder {
    public final View root;

    public final View difficultyBorder;

    public final ImageView difficultyImageView;

    public final MaterialTextView nameTextView;

    public final View treeBorder;

    public final ImageView treeImageView;

    public final LinearLayout treeLayout;

    /**
     * Arguments are positional: difficultyBorder, difficultyImageView, nameTextView, treeBorder,
     * treeImageView, treeLayout. The two Views and the two ImageViews share types, so a swap still
     * compiles.
     */
    public ViewResortSignBinding(View view, View view2, ImageView imageView,
            MaterialTextView materialTextView, View view3, ImageView imageView2,
            LinearLayout linearLayout) {
        this.root = view;
        this.difficultyBorder = view2;
        this.difficultyImageView = imageView;
        this.nameTextView = materialTextView;
        this.treeBorder = view3;
        this.treeImageView = imageView2;
        this.treeLayout = linearLayout;
    }

    public static ViewResortSignBinding bind(View view) {
        // Six lookups run in field order and id follows each. For example, the message names
        // treeBorder when the difficulty parts and the name are present but treeBorder is not.
        int id = R.id.difficultyBorder;
        View findViewById = ViewLookup.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.difficultyImageView;
            ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.nameTextView;
                MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
                if (materialTextView != null) {
                    id = R.id.treeBorder;
                    View findViewById2 = ViewLookup.findChildViewById(view, id);
                    if (findViewById2 != null) {
                        id = R.id.treeImageView;
                        ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.treeLayout;
                            LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
                            if (linearLayout != null) {
                                return new ViewResortSignBinding(view, findViewById, imageView, materialTextView, findViewById2, imageView2, linearLayout);
                            }
                        }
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
