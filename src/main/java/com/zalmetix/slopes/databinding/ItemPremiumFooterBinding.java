/*
 * Holds typed references to one inflated footer layout: a root ConstraintLayout, four
 * MaterialButtons and one MaterialTextView. bind looks up seven ids under the given root in a
 * fixed order and keeps five of the views it finds. The first id that comes back null is reported
 * by name in a NullPointerException. getRoot returns the root stored at construction.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemPremiumFooterBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final MaterialTextView titleText;

    public final MaterialButton thirdButton;

    public final MaterialButton fourthButton;

    public ItemPremiumFooterBinding(ConstraintLayout rootView,
            MaterialButton firstButton, MaterialButton secondButton,
            MaterialTextView titleText, MaterialButton thirdButton,
            MaterialButton fourthButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout and each found view must match its cast
     * type, or a ClassCastException is thrown instead of the missing-view error.
     */
    public static ItemPremiumFooterBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup, so a break out of this labeled block leaves it
        // holding the id that failed.
        missingId: {
            id = R.id.border;
            // border only has to exist; the view is dropped and has no field.
            if (LiftMatcher.findChildViewById(rootView, R.id.border) == null) {
                break missingId;
            }

            // faqButton, privacyButton, restoreButton and termsButton fill firstButton through
            // fourthButton in that order; the field names do not carry the ids.
            id = R.id.faqButton;
            MaterialButton firstButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, R.id.faqButton);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.privacyButton;
            MaterialButton secondButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, R.id.privacyButton);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.restoreTitleText;
            MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.restoreTitleText);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.restoreButton;
            MaterialButton thirdButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, R.id.restoreButton);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.termsButton;
            MaterialButton fourthButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, R.id.termsButton);
            if (fourthButton == null) {
                break missingId;
            }

            // thanksText, like border, is required but not kept.
            id = R.id.thanksText;
            if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.thanksText) == null) {
                break missingId;
            }

            return new ItemPremiumFooterBinding((ConstraintLayout) rootView, firstButton,
                    secondButton, titleText, thirdButton, fourthButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
