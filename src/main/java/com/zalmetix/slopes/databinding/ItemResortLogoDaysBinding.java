/*
 * Binds a LinearLayout row that holds a days text and a logo image. bind looks up the stat id and
 * then libraryCreator, keeps both, and throws naming the first that is null. The constructor takes
 * the image first, ahead of the root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemResortLogoDaysBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialTextView daysText;

    public final ImageView logoImage;

    public ItemResortLogoDaysBinding(ImageView logoImage, LinearLayout rootView,
            MaterialTextView daysText) {
        this.rootView = rootView;
        this.daysText = daysText;
        this.logoImage = logoImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemResortLogoDaysBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.stat;
            // The stat id supplies daysText and libraryCreator supplies logoImage; the forecast
            // row binding also looks up libraryCreator as an ImageView.
            MaterialTextView daysText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.stat);
            if (daysText == null) {
                break missingId;
            }

            id = R.id.libraryCreator;
            ImageView logoImage = (ImageView) LiftMatcher.findChildViewById(rootView, R.id.libraryCreator);
            if (logoImage == null) {
                break missingId;
            }

            // The argument order (image, root, text) mirrors the constructor, not the field order.
            return new ItemResortLogoDaysBinding(logoImage, (LinearLayout) rootView, daysText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
