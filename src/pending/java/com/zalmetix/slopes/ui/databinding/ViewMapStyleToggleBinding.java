package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.MapOptionButtonView;

/**
 * Typed references to the two map option buttons of the style toggle.
 */
public final class ViewMapStyleToggleBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MapOptionButtonView satelliteButton;

    @NonNull
    public final MapOptionButtonView winterButton;

    public ViewMapStyleToggleBinding(@NonNull View rootView,
            @NonNull MapOptionButtonView satelliteButton,
            @NonNull MapOptionButtonView winterButton) {
        this.rootView = rootView;
        this.satelliteButton = satelliteButton;
        this.winterButton = winterButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * satelliteButton is checked before winterButton, so if both are missing only satelliteButton
     * is named.
     */
    @NonNull
    public static ViewMapStyleToggleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.satelliteButton;
            MapOptionButtonView satelliteButton = ViewBindings.findChildViewById(rootView, id);
            if (satelliteButton == null) {
                break missingId;
            }

            id = R.id.winterButton;
            MapOptionButtonView winterButton = ViewBindings.findChildViewById(rootView, id);
            if (winterButton == null) {
                break missingId;
            }

            // The root is passed through as a plain View without a cast.
            return new ViewMapStyleToggleBinding(rootView, satelliteButton, winterButton);
        }
        // id is the button whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
