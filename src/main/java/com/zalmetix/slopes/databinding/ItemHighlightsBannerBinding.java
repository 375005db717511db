/*
 * Holds the BlurButton and title text of a highlights banner card with a MaterialCardView root.
 * bind takes an inflated root and looks up its required children in a fixed order through
 * LiftMatcher.findChildViewById, casting each result. The first null leaves a labelled block, and
 * the id it stopped on is named in a NullPointerException. When every lookup succeeds, the root
 * and the two kept views go to the constructor.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.BlurButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemHighlightsBannerBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.BlurButton blurButton;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Assigns its two views without checks, so a caller constructing directly must supply non-null
     * views in button-then-title order.
     */
    public ItemHighlightsBannerBinding(@NonNull MaterialCardView rootView,
                                       @NonNull BlurButton blurButton,
                                       @NonNull MaterialTextView titleText) {
        this.rootView = rootView;
        this.blurButton = blurButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHighlightsBannerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.bannerSubtitleText;
            MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.blurButton;
            BlurButton blurButton = (BlurButton) LiftMatcher.findChildViewById(rootView, id);
            if (blurButton == null) {
                break missingId;
            }

            // The titleText field is filled from R.id.bannerTitleText, so the layout id and field
            // name differ.
            id = R.id.bannerTitleText;
            MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass; a root that is not a
            // MaterialCardView throws ClassCastException here.
            return new ItemHighlightsBannerBinding((MaterialCardView) rootView,
                    blurButton, titleText);
        }
        // Example: if blurButton is missing, the earlier lookups succeeded, id still holds
        // R.id.blurButton, and getResourceName turns it into the package-qualified name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
