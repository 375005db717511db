/*
 * Binds a forecast bar view that contains a background card, a condition image, day and night bars
 * each with their own background view, a day label and an info label. bind looks up eight ids in a
 * fixed order and throws a NullPointerException naming the first missing one. Three of them,
 * barBackgroundView, dayBarBackgroundView and nightBarBackgroundView, are only checked for
 * presence. The constructor receives and stores the other five with the root.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ViewForecastBarBinding implements ViewBinding {
    /**
     * A plain View, so bind accepts any root type and has no cast that could fail.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView conditionImageView;

    /**
     * dayBarView and nightBarView are typed as plain Views, so only View members are reachable
     * through them without a cast.
     */
    @NonNull
    public final View dayBarView;

    @NonNull
    public final MaterialTextView dayTextView;

    @NonNull
    public final MaterialTextView infoTextView;

    @NonNull
    public final View nightBarView;

    public ViewForecastBarBinding(@NonNull View rootView, @NonNull ImageView conditionImageView,
            @NonNull View dayBarView, @NonNull MaterialTextView dayTextView,
            @NonNull MaterialTextView infoTextView, @NonNull View nightBarView) {
        this.rootView = rootView;
        this.conditionImageView = conditionImageView;
        this.dayBarView = dayBarView;
        this.dayTextView = dayTextView;
        this.infoTextView = infoTextView;
        this.nightBarView = nightBarView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The lookups run beneath rootView in the order barBackgroundView, conditionImageView,
     * dayBarBackgroundView, dayBarView, dayTextView, infoTextView, nightBarBackgroundView,
     * nightBarView. If both dayBarView and nightBarView were absent, only dayBarView would be
     * reported.
     */
    @NonNull
    public static ViewForecastBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.barBackgroundView;
            MaterialCardView barBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (barBackgroundView == null) {
                break missingId;
            }

            id = R.id.conditionImageView;
            ImageView conditionImageView = ViewBindings.findChildViewById(rootView, id);
            if (conditionImageView == null) {
                break missingId;
            }

            id = R.id.dayBarBackgroundView;
            View dayBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (dayBarBackgroundView == null) {
                break missingId;
            }

            id = R.id.dayBarView;
            View dayBarView = ViewBindings.findChildViewById(rootView, id);
            if (dayBarView == null) {
                break missingId;
            }

            id = R.id.dayTextView;
            MaterialTextView dayTextView = ViewBindings.findChildViewById(rootView, id);
            if (dayTextView == null) {
                break missingId;
            }

            id = R.id.infoTextView;
            MaterialTextView infoTextView = ViewBindings.findChildViewById(rootView, id);
            if (infoTextView == null) {
                break missingId;
            }

            id = R.id.nightBarBackgroundView;
            View nightBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (nightBarBackgroundView == null) {
                break missingId;
            }

            id = R.id.nightBarView;
            View nightBarView = ViewBindings.findChildViewById(rootView, id);
            if (nightBarView == null) {
                break missingId;
            }

            return new ViewForecastBarBinding(rootView, conditionImageView, dayBarView, dayTextView,
                    infoTextView, nightBarView);
        }
        // id still holds the id that failed, because the labelled block is left by break right
        // after each null check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
