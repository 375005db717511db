/*
 * Binds a layout whose one required child is the ImageView under italicIcon, and keeps the given
 * root view alongside it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.R;
import g2.a_2;

public final class ViewMapWithPinsBinding implements a_2 {
    public final View rootView;
    public final ImageView mapImageView;

    public ViewMapWithPinsBinding(View rootView, ImageView mapImageView) {
        this.rootView = rootView;
        this.mapImageView = mapImageView;
    }

    public static ViewMapWithPinsBinding bind(View view) {
        // With only one id there is no running variable; a null result throws at once with that
        // id's resource name.
        ImageView mapImageView = (ImageView) P2.a_2.p(view, R.id.italicIcon);
        if (mapImageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.italicIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ViewMapWithPinsBinding(view, mapImageView);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
