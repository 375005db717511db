/*
 * Binds the views of a map spot info bottom sheet to typed fields, starting from a root view that
 * already exists. bind looks up six ids in a fixed order, stops at the first null result, and
 * builds the binding only when every lookup succeeds. The view found under locationBoxView is
 * passed to ViewPlaceLocationBoxBinding.bind, so its own children are bound as a nested binding. A
 * missing view ends in a NullPointerException that names the resource of the failing id.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import com.zalmetix.slopes.R;
import g2.a_2;

public final class ViewMapSpotInfoBottomSheetBinding implements a_2 {
    public final View rootView;
    public final ImageView image;
    /**
     * Nested binding built from the locationBoxView child, giving typed access to the views inside
     * that sub-layout.
     */
    public final ViewPlaceLocationBoxBinding locationBox;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialTextView titleText;

    public ViewMapSpotInfoBottomSheetBinding(View rootView, ImageView image, ViewPlaceLocationBoxBinding locationBox,
            MaterialButton primaryButton, MaterialButton secondaryButton, MaterialTextView titleText) {
        this.rootView = rootView;
        this.image = image;
        this.locationBox = locationBox;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
    }

    /**
     * Each step sets i before its lookup, so the code after the nested ifs reports exactly the id
     * that failed; a null under R.id.secondaryButton, for example, leaves i at that id and the
     * message names it.
     */
    public static ViewMapSpotInfoBottomSheetBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.callMeasure;
        // The card under callMeasure has to exist, but it is only checked and is not stored in a
        // field.
        if ((MaterialCardView) P2.a_2.p(view, R.id.callMeasure) != null) {
            i = R.id.bannerIcon;
            ImageView image = (ImageView) P2.a_2.p(view, R.id.bannerIcon);
            if (image != null) {
                i = R.id.locationBoxView;
                View locationBoxView = P2.a_2.p(view, R.id.locationBoxView);
                if (locationBoxView != null) {
                    // The nested bind can throw its own NullPointerException for a missing child
                    // before the remaining ids here are checked.
                    ViewPlaceLocationBoxBinding locationBox = ViewPlaceLocationBoxBinding.bind(locationBoxView);
                    i = R.id.trailPrimaryButton;
                    MaterialButton primaryButton = (MaterialButton) P2.a_2.p(view, R.id.trailPrimaryButton);
                    if (primaryButton != null) {
                        i = R.id.secondaryButton;
                        MaterialButton secondaryButton = (MaterialButton) P2.a_2.p(view, R.id.secondaryButton);
                        if (secondaryButton != null) {
                            i = R.id.leaderboardTitle;
                            MaterialTextView titleText = (MaterialTextView) P2.a_2.p(view, R.id.leaderboardTitle);
                            if (titleText != null) {
                                return new ViewMapSpotInfoBottomSheetBinding(view, image, locationBox, primaryButton,
                                        secondaryButton, titleText);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
