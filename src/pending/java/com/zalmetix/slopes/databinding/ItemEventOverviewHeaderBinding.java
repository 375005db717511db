package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.IconTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of an event overview header card, whose root is a MaterialCardView.
 */
public final class ItemEventOverviewHeaderBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView firstIconText;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView secondIconText;

    @NonNull
    public final com.google.android.material.button.MaterialButton firstButton;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView thirdIconText;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView fourthIconText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final com.google.android.material.button.MaterialButton secondButton;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView fifthIconText;

    /**
     * Parameters come in the order bind looks the views up; five IconTextView and two
     * MaterialButton slots can be swapped with no compile error.
     */
    public ItemEventOverviewHeaderBinding(@NonNull MaterialCardView rootView,
                                          @NonNull IconTextView firstIconText, @NonNull MaterialTextView titleText,
                                          @NonNull ImageView imageView, @NonNull IconTextView secondIconText,
                                          @NonNull MaterialButton firstButton, @NonNull IconTextView thirdIconText,
                                          @NonNull IconTextView fourthIconText, @NonNull MaterialTextView subtitleText,
                                          @NonNull MaterialButton secondButton,
                                          @NonNull IconTextView fifthIconText) {
        this.rootView = rootView;
        this.firstIconText = firstIconText;
        this.titleText = titleText;
        this.imageView = imageView;
        this.secondIconText = secondIconText;
        this.firstButton = firstButton;
        this.thirdIconText = thirdIconText;
        this.fourthIconText = fourthIconText;
        this.subtitleText = subtitleText;
        this.secondButton = secondButton;
        this.fifthIconText = fifthIconText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Each of the ten children must be present; the first missing one ends the lookup with a
     * NullPointerException naming its id.
     */
    @NonNull
    public static ItemEventOverviewHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.firstIconText;
            IconTextView firstIconText = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (firstIconText == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.secondIconText;
            IconTextView secondIconText = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (secondIconText == null) {
                break missingId;
            }

            id = R.id.firstButton;
            MaterialButton firstButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.thirdIconText;
            IconTextView thirdIconText = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (thirdIconText == null) {
                break missingId;
            }

            id = R.id.fourthIconText;
            IconTextView fourthIconText = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (fourthIconText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.secondButton;
            MaterialButton secondButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.fifthIconText;
            IconTextView fifthIconText = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (fifthIconText == null) {
                break missingId;
            }

            // A root of any type other than MaterialCardView throws ClassCastException here.
            return new ItemEventOverviewHeaderBinding((MaterialCardView) rootView,
                    firstIconText, titleText,
                    imageView, secondIconText,
                    firstButton, thirdIconText,
                    fourthIconText, subtitleText,
                    secondButton, fifthIconText);
        }
        // Builds the message from the resource name of the last id tried, which is the one that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
