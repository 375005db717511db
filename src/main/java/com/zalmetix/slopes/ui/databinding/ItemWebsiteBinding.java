/*
 * Binds a website row whose root is a ConstraintLayout. bind requires three views to be present,
 * checked in this order: an explore image, a headline and the website text. Only the website text
 * view is passed on to the constructor and kept in a field, and any missing id ends bind with a
 * NullPointerException naming it.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemWebsiteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only child kept in a field; the explore image and headline are reachable only by
     * searching the root.
     */
    @NonNull
    public final MaterialTextView websiteTextView;

    public ItemWebsiteBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView websiteTextView) {
        this.rootView = rootView;
        this.websiteTextView = websiteTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWebsiteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A missing explore image fails bind before the headline or the website text is even
            // looked up.
            id = R.id.exploreImageView;
            ImageView exploreImageView = ViewBindings.findChildViewById(rootView, id);
            if (exploreImageView == null) {
                break missingId;
            }

            id = R.id.websiteHeadline;
            MaterialTextView websiteHeadline = ViewBindings.findChildViewById(rootView, id);
            if (websiteHeadline == null) {
                break missingId;
            }

            id = R.id.websiteTextView;
            MaterialTextView websiteTextView = ViewBindings.findChildViewById(rootView, id);
            if (websiteTextView == null) {
                break missingId;
            }

            return new ItemWebsiteBinding((ConstraintLayout) rootView, websiteTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
