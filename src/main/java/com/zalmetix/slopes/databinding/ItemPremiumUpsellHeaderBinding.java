package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.IconTextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings, the constructor takes iconImage first and rootView second. Callers
 * must keep this argument order.
 */
public final class ItemPremiumUpsellHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView bodyText;

    public final MaterialTextView headerText;

    public final ImageView iconImage;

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

    /**
     * Thirteen children must be present, but only three are kept. The IconTextView and card ids
     * are only checked for existence.
     */
    public static ItemPremiumUpsellHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131362023;
            MaterialTextView bodyText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131362023);
            if (bodyText == null) {
                break missingId;
            }

            id = 2131362135;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131362135) == null) {
                break missingId;
            }

            id = 2131362629;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131362629) == null) {
                break missingId;
            }

            id = 2131362704;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131362704) == null) {
                break missingId;
            }

            id = 2131362859;
            MaterialTextView headerText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131362859);
            if (headerText == null) {
                break missingId;
            }

            id = 2131362863;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131362863) == null) {
                break missingId;
            }

            id = 2131363020;
            if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, 2131363020) == null) {
                break missingId;
            }

            // This id also appears in ItemRecordingRunInTrialBinding. Ids are unique only within
            // one layout, so sharing an id across layouts is allowed.
            id = 2131363021;
            ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, 2131363021);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363081;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131363081) == null) {
                break missingId;
            }

            id = 2131363172;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131363172) == null) {
                break missingId;
            }

            id = 2131363319;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131363319) == null) {
                break missingId;
            }

            id = 2131363415;
            if ((IconTextView) LiftMatcher.findChildViewById(rootView, 2131363415) == null) {
                break missingId;
            }

            id = 2131363447;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131363447) == null) {
                break missingId;
            }

            // The arguments follow the constructor's order: the icon comes before the root.
            return new ItemPremiumUpsellHeaderBinding(iconImage, (ConstraintLayout) rootView,
                    bodyText, headerText);
        }
        // Only the first missing id in check order is reported. Any later missing views stay
        // hidden until that one is restored.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
