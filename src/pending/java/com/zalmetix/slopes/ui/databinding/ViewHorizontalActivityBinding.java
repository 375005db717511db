package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Requires six children but keeps five. rightChevron must be present for bind to succeed, yet no
 * field holds it.
 */
public final class ViewHorizontalActivityBinding implements BindingHolder {
    public final View root;

    public final MaterialTextView bottomTextView;

    public final ImageView plusImage;

    public final ImageView sportImageOne;

    public final ImageView sportImageTwo;

    public final MaterialTextView topTextView;

    /**
     * Parameter order differs from field order. The images come first (plusImage, sportImageOne,
     * sportImageTwo), then bottomTextView, then topTextView.
     */
    public ViewHorizontalActivityBinding(View view, ImageView imageView, ImageView imageView2,
            ImageView imageView3, MaterialTextView materialTextView,
            MaterialTextView materialTextView2) {
        this.root = view;
        this.bottomTextView = materialTextView;
        this.plusImage = imageView;
        this.sportImageOne = imageView2;
        this.sportImageTwo = imageView3;
        this.topTextView = materialTextView2;
    }

    public static ViewHorizontalActivityBinding bind(View view) {
        // Lookups run bottom text, plus, chevron, sport one, sport two, top text. id tracks each,
        // so the message names the first one missing.
        int id = R.id.bottomTextView;
        MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
        if (materialTextView != null) {
            id = R.id.plusImage;
            ImageView imageView = (ImageView) ViewLookup.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.rightChevron;
                ImageView imageView2 = (ImageView) ViewLookup.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.sportImageOne;
                    ImageView imageView3 = (ImageView) ViewLookup.findChildViewById(view, id);
                    if (imageView3 != null) {
                        id = R.id.sportImageTwo;
                        ImageView imageView4 = (ImageView) ViewLookup.findChildViewById(view, id);
                        if (imageView4 != null) {
                            id = R.id.topTextView;
                            MaterialTextView materialTextView2 = (MaterialTextView) ViewLookup.findChildViewById(view, id);
                            if (materialTextView2 != null) {
                                // imageView2 is the chevron and is left out of the constructor
                                // call.
                                return new ViewHorizontalActivityBinding(view, imageView, imageView3, imageView4, materialTextView, materialTextView2);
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
