/*
 * Holds the gate image, location view and name text of a gate row under a LinearLayout root. bind
 * looks up the three children in order through LiftMatcher.findChildViewById and casts each to its
 * type. It stops at the first null, whose id is then named in a NullPointerException. A full pass
 * builds the binding with the root cast to LinearLayout.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemGateBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView gateImageView;

    @NonNull
    public final SearchRowLocationView locationView;

    @NonNull
    public final MaterialTextView nameTextView;

    /**
     * Takes locationView before gateImageView, unlike the field order; bind passes them in this
     * parameter order.
     */
    public ItemGateBinding(@NonNull LinearLayout rootView,
                           @NonNull SearchRowLocationView locationView, @NonNull ImageView gateImageView,
                           @NonNull MaterialTextView nameTextView) {
        this.rootView = rootView;
        this.gateImageView = gateImageView;
        this.locationView = locationView;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            // Lookup order decides which id is reported: if both location_view and gateImageView
            // are missing, only location_view is named.
            id = R.id.location_view;
            SearchRowLocationView locationView = (SearchRowLocationView) LiftMatcher.findChildViewById(rootView, id);
            if (locationView == null) {
                break missingId;
            }

            id = R.id.gateImageView;
            ImageView gateImageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (gateImageView == null) {
                break missingId;
            }

            id = R.id.nameTextView;
            MaterialTextView nameTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass; a root of another type throws
            // ClassCastException here.
            return new ItemGateBinding((LinearLayout) rootView,
                    locationView, gateImageView, nameTextView);
        }
        // Example: if nameTextView is missing, id still holds R.id.nameTextView, and its resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
