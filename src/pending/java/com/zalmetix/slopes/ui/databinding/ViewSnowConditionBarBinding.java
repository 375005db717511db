package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references to a snow condition bar; its background card is required but not exposed.
 */
public final class ViewSnowConditionBarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final FrameLayout barView;

    @NonNull
    public final ImageView chevronImageView;

    @NonNull
    public final ImageView conditionImageView;

    public ViewSnowConditionBarBinding(@NonNull View rootView, @NonNull FrameLayout barView,
            @NonNull ImageView chevronImageView, @NonNull ImageView conditionImageView) {
        this.rootView = rootView;
        this.barView = barView;
        this.chevronImageView = chevronImageView;
        this.conditionImageView = conditionImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Requires four children, barBackgroundView among them, even though it is not kept.
     */
    @NonNull
    public static ViewSnowConditionBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked first, so a missing background is reported ahead of any other missing child.
            id = R.id.barBackgroundView;
            MaterialCardView barBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (barBackgroundView == null) {
                break missingId;
            }

            id = R.id.barView;
            FrameLayout barView = ViewBindings.findChildViewById(rootView, id);
            if (barView == null) {
                break missingId;
            }

            id = R.id.chevronImageView;
            ImageView chevronImageView = ViewBindings.findChildViewById(rootView, id);
            if (chevronImageView == null) {
                break missingId;
            }

            id = R.id.conditionImageView;
            ImageView conditionImageView = ViewBindings.findChildViewById(rootView, id);
            if (conditionImageView == null) {
                break missingId;
            }

            // No cast on the root; only the three stored children are passed on.
            return new ViewSnowConditionBarBinding(rootView, barView, chevronImageView,
                    conditionImageView);
        }
        // id names the child whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
