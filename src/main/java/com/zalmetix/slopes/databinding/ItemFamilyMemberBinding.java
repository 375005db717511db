/*
 * Holds the image and two text views of a family member row under a ConstraintLayout root. bind
 * looks them up in order through LiftMatcher.findChildViewById and casts each result. It stops at
 * the first null, whose id is then named in a NullPointerException. When all three are found, it
 * builds the binding with the root cast to ConstraintLayout.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemFamilyMemberBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final MaterialTextView detailText;

    @NonNull
    public final MaterialTextView nameText;

    /**
     * Takes imageView before rootView, unlike the field order, and bind passes them the same way;
     * swapping them in a direct call would not compile only because the types differ.
     */
    public ItemFamilyMemberBinding(@NonNull ImageView imageView, @NonNull ConstraintLayout rootView,
                                   @NonNull MaterialTextView detailText,
                                   @NonNull MaterialTextView nameText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.detailText = detailText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFamilyMemberBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            // Layout ids and field names differ: imageView comes from R.id.memberImageView and
            // nameText from R.id.nameTextView.
            id = R.id.memberImageView;
            ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.detailText;
            MaterialTextView detailText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            MaterialTextView nameText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemFamilyMemberBinding(imageView, (ConstraintLayout) rootView,
                    detailText, nameText);
        }
        // Example: if nameTextView is missing, id still holds R.id.nameTextView, and its resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
