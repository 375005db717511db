package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Three cards, each with an image view. All six children are required.
 */
public final class ViewSquareImageStackBinding implements BindingHolder {
    public final View root;

    public final MaterialCardView imageLayoutOne;

    public final MaterialCardView imageLayoutThree;

    public final MaterialCardView imageLayoutTwo;

    public final ImageView imageViewOne;

    public final ImageView imageViewThree;

    public final ImageView imageViewTwo;

    /**
     * Arguments follow the field order One, Three, Two for both cards and images, not numeric
     * order. Passing One, Two, Three still compiles but swaps the second and third.
     */
    public ViewSquareImageStackBinding(View view, MaterialCardView materialCardView,
            MaterialCardView materialCardView2, MaterialCardView materialCardView3,
            ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.root = view;
        this.imageLayoutOne = materialCardView;
        this.imageLayoutThree = materialCardView2;
        this.imageLayoutTwo = materialCardView3;
        this.imageViewOne = imageView;
        this.imageViewThree = imageView2;
        this.imageViewTwo = imageView3;
    }

    public static ViewSquareImageStackBinding bind(View view) {
        // Lookups follow the same One, Three, Two order and id tracks each. If both
        // imageLayoutThree and imageLayoutTwo are missing, the message names imageLayoutThree.
        int id = R.id.imageLayoutOne;
        MaterialCardView materialCardView = (MaterialCardView) ViewLookup.findChildViewById(view, id);
        if (materialCardView != null) {
            id = R.id.imageLayoutThree;
            MaterialCardView materialCardView2 = (MaterialCardView) ViewLookup.findChildViewById(view, id);
            if (materialCardView2 != null) {
                id = R.id.imageLayoutTwo;
                MaterialCardView materialCardView3 = (MaterialCardView) ViewLookup.findChildViewById(view, id);
                if (materialCardView3 != null) {
                    id = R.id.imageViewOne;
                    ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
                    if (imageView != null) {
                        id = R.id.imageViewThree;
                        ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(view, id);
                        if (imageView2 != null) {
                            id = R.id.imageViewTwo;
                            ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(view, id);
                            if (imageView3 != null) {
                                return new ViewSquareImageStackBinding(view, materialCardView,
                                        materialCardView2, materialCardView3,
                                        imageView, imageView2, imageView3);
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
