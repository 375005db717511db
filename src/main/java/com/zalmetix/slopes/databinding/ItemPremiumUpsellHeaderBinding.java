/*
 * Binds an upsell header layout and keeps typed references to its root ConstraintLayout, a body
 * text, a header text and an icon image. bind checks thirteen ids under the given root, in order,
 * and builds the binding only if every one is found, though it keeps just three of those views.
 * The first missing id is named in a NullPointerException. getRoot returns the stored root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.IconTextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemPremiumUpsellHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView bodyText;

    public final MaterialTextView headerText;

    public final ImageView iconImage;

    /**
     * The image is the first parameter, ahead of the root, unlike the field order, so positional
     * callers must follow this order.
     */
    public ItemPremiumUpsellHeaderBinding(ImageView iconImage, ConstraintLayout rootView,
            MaterialTextView bodyText, MaterialTextView headerText) {
        this.rootView = rootView;
        this.bodyText = bodyText;
        this.headerText = headerText;
        this.iconImage = iconImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemPremiumUpsellHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            // awardBodyText becomes bodyText and notificationHeaderText becomes headerText, so
            // tracing a field back to the layout goes through these lookups.
            id = R.id.awardBodyText;
            MaterialTextView bodyText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.awardBodyText);
            if (bodyText == null) {
                break missingId;
            }

            // The IconTextView lookups, like premiumCard and titleView below, only gate the build:
            // a null result aborts, but a found view is discarded. Removing any of them from the
            // layout makes bind throw even though no field refers to it.
            id = R.id.compareFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.compareFeature) == null) {
                break missingId;
            }

            id = R.id.liveFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.liveFeature) == null) {
                break missingId;
            }

            id = R.id.mapsFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.mapsFeature) == null) {
                break missingId;
            }

            id = R.id.notificationHeaderText;
            MaterialTextView headerText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.notificationHeaderText);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.nowFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.nowFeature) == null) {
                break missingId;
            }

            id = R.id.premiumCard;
            if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, R.id.premiumCard) == null) {
                break missingId;
            }

            // premiumImage is the only image kept, stored as iconImage.
            id = R.id.premiumImage;
            ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, R.id.premiumImage);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.replayFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.replayFeature) == null) {
                break missingId;
            }

            id = R.id.sharingFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.sharingFeature) == null) {
                break missingId;
            }

            id = R.id.statsFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.statsFeature) == null) {
                break missingId;
            }

            id = R.id.threeDFeature;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, R.id.threeDFeature) == null) {
                break missingId;
            }

            id = R.id.titleView;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.titleView) == null) {
                break missingId;
            }

            return new ItemPremiumUpsellHeaderBinding(iconImage, (ConstraintLayout) rootView,
                    bodyText, headerText);
        }
        // Because the ids are checked in order, a layout missing several of these views reports
        // only the earliest of the thirteen.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
