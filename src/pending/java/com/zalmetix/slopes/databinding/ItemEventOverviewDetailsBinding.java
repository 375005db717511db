package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of an event overview details item; the participants container is exposed under
 * the name layout.
 */
public final class ItemEventOverviewDetailsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final MaterialTextView detailsText;

    @NonNull
    public final ImageView firstIconImageView;

    @NonNull
    public final MaterialTextView firstTextView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final MaterialTextView participantsTextView;

    @NonNull
    public final MaterialTextView secondLabelTextView;

    @NonNull
    public final ImageView secondIconImageView;

    @NonNull
    public final MaterialTextView secondTextView;

    public ItemEventOverviewDetailsBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull LinearLayout detailsLayout, @NonNull MaterialTextView detailsText,
                                           @NonNull ImageView firstIconImageView, @NonNull MaterialTextView firstTextView,
                                           @NonNull ConstraintLayout layout, @NonNull MaterialTextView participantsTextView,
                                           @NonNull MaterialTextView secondLabelTextView,
                                           @NonNull ImageView secondIconImageView,
                                           @NonNull MaterialTextView secondTextView) {
        this.rootView = rootView;
        this.detailsLayout = detailsLayout;
        this.detailsText = detailsText;
        this.firstIconImageView = firstIconImageView;
        this.firstTextView = firstTextView;
        this.layout = layout;
        this.participantsTextView = participantsTextView;
        this.secondLabelTextView = secondLabelTextView;
        this.secondIconImageView = secondIconImageView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Looks up nine children in a fixed order and throws on the first one absent, so the error
     * names one id even when several are gone.
     */
    @NonNull
    public static ItemEventOverviewDetailsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.details_layout;
            LinearLayout detailsLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.details_text;
            MaterialTextView detailsText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            id = R.id.first_iconImageView;
            ImageView firstIconImageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (firstIconImageView == null) {
                break missingId;
            }

            id = R.id.first_textView;
            MaterialTextView firstTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            // This id is participants_layout, stored in the field layout; renaming either side
            // must keep the pairing.
            id = R.id.participants_layout;
            ConstraintLayout layout = (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.participants_textView;
            MaterialTextView participantsTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (participantsTextView == null) {
                break missingId;
            }

            id = R.id.second_labelTextView;
            MaterialTextView secondLabelTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (secondLabelTextView == null) {
                break missingId;
            }

            id = R.id.second_iconImageView;
            ImageView secondIconImageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (secondIconImageView == null) {
                break missingId;
            }

            id = R.id.second_textView;
            MaterialTextView secondTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // Argument order must match the constructor, since several parameters share the
            // MaterialTextView type and a swap would still compile.
            return new ItemEventOverviewDetailsBinding((ConstraintLayout) rootView,
                    detailsLayout, detailsText,
                    firstIconImageView, firstTextView,
                    layout, participantsTextView,
                    secondLabelTextView, secondIconImageView,
                    secondTextView);
        }
        // Runs only after a break, when id holds the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
