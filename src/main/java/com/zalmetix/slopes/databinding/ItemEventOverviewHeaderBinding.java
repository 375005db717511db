/*
 * Holds the views of the event overview header card so event screens can set its texts, image and
 * buttons without searching the tree again. bind takes an already-inflated root and looks up ten
 * children in a fixed order through LiftMatcher.findChildViewById. It casts them to five
 * IconTextView, two MaterialTextView, two MaterialButton and one ImageView. The first null ends a
 * labelled block, and the id it stopped on names the missing view in a NullPointerException. A
 * full pass builds the binding around the root cast to MaterialCardView. No inflate method exists
 * here, so the caller owns inflation and attaching.
 */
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

public final class ItemEventOverviewHeaderBinding implements ViewBinding {

    /**
     * Public and final, so callers may read the card directly as well as through getRoot, which
     * returns it typed as View.
     */
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView dates;

    @NonNull
    public final MaterialTextView descriptionText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView goal;

    @NonNull
    public final com.google.android.material.button.MaterialButton joinLeave;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView roles;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView details;

    @NonNull
    public final MaterialTextView subtitle;

    @NonNull
    public final com.google.android.material.button.MaterialButton share;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.IconTextView joinHint;

    /**
     * Assigns its arguments without checks; bind passes them in the declared parameter order, and
     * a direct caller must keep that order and supply non-null views.
     */
    public ItemEventOverviewHeaderBinding(@NonNull MaterialCardView rootView,
                                          @NonNull IconTextView dates, @NonNull MaterialTextView descriptionText,
                                          @NonNull ImageView image, @NonNull IconTextView goal,
                                          @NonNull MaterialButton joinLeave, @NonNull IconTextView roles,
                                          @NonNull IconTextView details, @NonNull MaterialTextView subtitle,
                                          @NonNull MaterialButton share,
                                          @NonNull IconTextView joinHint) {
        this.rootView = rootView;
        this.dates = dates;
        this.descriptionText = descriptionText;
        this.image = image;
        this.goal = goal;
        this.joinLeave = joinLeave;
        this.roles = roles;
        this.details = details;
        this.subtitle = subtitle;
        this.share = share;
        this.joinHint = joinHint;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEventOverviewHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        // Breaking out skips the return inside the block, so the two lines after it run only when
        // some lookup came back null.
        missingId: {
            // Lookup order decides which id is reported: if both dates and goal are missing, only
            // dates is named, because the block is left at the first null.
            id = R.id.dates;
            IconTextView dates = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (dates == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            MaterialTextView descriptionText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.goal;
            IconTextView goal = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (goal == null) {
                break missingId;
            }

            id = R.id.joinLeave;
            MaterialButton joinLeave = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
            if (joinLeave == null) {
                break missingId;
            }

            id = R.id.roles;
            IconTextView roles = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (roles == null) {
                break missingId;
            }

            id = R.id.details;
            IconTextView details = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.subtitle;
            MaterialTextView subtitle = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.share;
            MaterialButton share = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
            if (share == null) {
                break missingId;
            }

            id = R.id.joinHint;
            IconTextView joinHint = (IconTextView) LiftMatcher.findChildViewById(rootView, id);
            if (joinHint == null) {
                break missingId;
            }

            // The root cast runs only after all ten lookups succeed; a root that is not a
            // MaterialCardView throws ClassCastException here rather than the missing-view error.
            return new ItemEventOverviewHeaderBinding((MaterialCardView) rootView,
                    dates, descriptionText,
                    image, goal,
                    joinLeave, roles,
                    details, subtitle,
                    share, joinHint);
        }
        // Example: if share is absent, the nine earlier lookups succeed, id still holds
        // R.id.share, and getResourceName turns it into the package-qualified name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
