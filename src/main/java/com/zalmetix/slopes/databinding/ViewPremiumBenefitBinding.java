/*
 * Wraps a view holding an icon ImageView and a label MaterialTextView. bind looks up the icon
 * first and then the label, and throws a NullPointerException naming the first missing id.
 * Otherwise it stores both views with the root in final fields.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewPremiumBenefitBinding implements ViewBinding {
    /**
     * Kept as a plain View, so bind accepts a root of any type and performs no cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MaterialTextView labelTextView;

    public ViewPremiumBenefitBinding(@NonNull View rootView, @NonNull ImageView iconImage,
            @NonNull MaterialTextView labelTextView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelTextView = labelTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPremiumBenefitBinding bind(@NonNull View rootView) {
        // Set before each lookup, so that when the icon is found but the label is not, the message
        // names labelTextView.
        int id;
        missingId: {
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.labelTextView;
            MaterialTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            return new ViewPremiumBenefitBinding(rootView, iconImage, labelTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
