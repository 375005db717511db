/*
 * Binds a place location box whose root is a MaterialCardView holding a content layout, two texts,
 * an action button, two StatLabels and a RadarCompassView. bind checks eight ids in a fixed order
 * and builds the binding only after the last one succeeds; one of them is a Guideline that must
 * exist but is not stored. ViewMapSpotInfoBottomSheetBinding.bind also reaches this class as a
 * nested binding, so a missing child here surfaces there as this method's NullPointerException.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ViewPlaceLocationBoxBinding implements a_2 {
    /**
     * Root of the layout and the value getRoot returns, so the root really must be a
     * MaterialCardView or the final cast in bind throws.
     */
    public final MaterialCardView card;
    public final LinearLayout contentLayout;
    public final MaterialTextView primaryText;
    public final MaterialButton actionButton;
    public final StatLabel firstStatLabel;
    public final MaterialTextView secondaryText;
    public final StatLabel secondStatLabel;
    public final RadarCompassView radarCompass;

    public ViewPlaceLocationBoxBinding(MaterialCardView card, LinearLayout contentLayout, MaterialTextView primaryText,
            MaterialButton actionButton, StatLabel firstStatLabel, MaterialTextView secondaryText,
            StatLabel secondStatLabel, RadarCompassView radarCompass) {
        this.card = card;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.actionButton = actionButton;
        this.firstStatLabel = firstStatLabel;
        this.secondaryText = secondaryText;
        this.secondStatLabel = secondStatLabel;
        this.radarCompass = radarCompass;
    }

    public static ViewPlaceLocationBoxBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.customEnableButton;
        LinearLayout contentLayout = (LinearLayout) P2.a_2.p(view, R.id.customEnableButton);
        if (contentLayout != null) {
            i = R.id.placePrimaryText;
            MaterialTextView primaryText = (MaterialTextView) P2.a_2.p(view, R.id.placePrimaryText);
            if (primaryText != null) {
                i = R.id.placeActionButton;
                MaterialButton actionButton = (MaterialButton) P2.a_2.p(view, R.id.placeActionButton);
                if (actionButton != null) {
                    i = R.id.recordingSwitch;
                    StatLabel firstStatLabel = (StatLabel) P2.a_2.p(view, R.id.recordingSwitch);
                    if (firstStatLabel != null) {
                        i = R.id.placeGuideline;
                        // The Guideline is checked for presence only; no field holds it.
                        if ((Guideline) P2.a_2.p(view, R.id.placeGuideline) != null) {
                            i = R.id.mapsFeature;
                            MaterialTextView secondaryText = (MaterialTextView) P2.a_2.p(view, R.id.mapsFeature);
                            if (secondaryText != null) {
                                i = R.id.placeSecondStatLabel;
                                StatLabel secondStatLabel = (StatLabel) P2.a_2.p(view, R.id.placeSecondStatLabel);
                                if (secondStatLabel != null) {
                                    i = R.id.placeRadarCompass;
                                    RadarCompassView radarCompass = (RadarCompassView) P2.a_2.p(view, R.id.placeRadarCompass);
                                    if (radarCompass != null) {
                                        // The root is cast only after all eight lookups, so a
                                        // wrong root type shows up as ClassCastException rather
                                        // than as a missing id.
                                        return new ViewPlaceLocationBoxBinding((MaterialCardView) view, contentLayout,
                                                primaryText, actionButton, firstStatLabel, secondaryText,
                                                secondStatLabel, radarCompass);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the lookup that failed; if everything through placeGuideline was found
        // but mapsFeature was null, for example, i is R.id.mapsFeature and the message carries its
        // resource name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return card;
    }
}
