package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.CalloutView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed references to the parts of a product bullet; cardView is required by bind but not stored.
 */
public final class ViewProductSelectBulletBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MaterialButton buyButton;

    @NonNull
    public final ConstraintLayout calloutLayout;

    @NonNull
    public final MaterialTextView calloutTextView;

    @NonNull
    public final CalloutView calloutView;

    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final MaterialTextView subSubtitleView;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final MaterialTextView titleView;

    public ViewProductSelectBulletBinding(@NonNull View rootView,
            @NonNull MaterialButton buyButton, @NonNull ConstraintLayout calloutLayout,
            @NonNull MaterialTextView calloutTextView, @NonNull CalloutView calloutView,
            @NonNull ImageView checkImage, @NonNull MaterialTextView subSubtitleView,
            @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView titleView) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.calloutLayout = calloutLayout;
        this.calloutTextView = calloutTextView;
        this.calloutView = calloutView;
        this.checkImage = checkImage;
        this.subSubtitleView = subSubtitleView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Nine children are looked up in order; the first one missing stops the rest and is named in
     * the exception.
     */
    @NonNull
    public static ViewProductSelectBulletBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buyButton;
            MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.calloutLayout;
            ConstraintLayout calloutLayout = ViewBindings.findChildViewById(rootView, id);
            if (calloutLayout == null) {
                break missingId;
            }

            id = R.id.calloutTextView;
            MaterialTextView calloutTextView = ViewBindings.findChildViewById(rootView, id);
            if (calloutTextView == null) {
                break missingId;
            }

            id = R.id.calloutView;
            CalloutView calloutView = ViewBindings.findChildViewById(rootView, id);
            if (calloutView == null) {
                break missingId;
            }

            // cardView only has to exist; it is not passed on, so no caller can reach it through
            // this binding.
            id = R.id.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.checkImage;
            ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
            if (checkImage == null) {
                break missingId;
            }

            // subSubtitleView is checked before subtitleView, so when both are missing the message
            // names subSubtitleView.
            id = R.id.subSubtitleView;
            MaterialTextView subSubtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subSubtitleView == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.titleView;
            MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root stays a plain View with no cast, and every argument here was non-null when
            // checked above.
            return new ViewProductSelectBulletBinding(rootView, buyButton, calloutLayout,
                    calloutTextView, calloutView, checkImage, subSubtitleView, subtitleView,
                    titleView);
        }
        // Reached only by a break, with id naming the first absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
