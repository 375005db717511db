/*
 * Binds a resort selection row with a ConstraintLayout root, a title text, a subtitle text and an
 * icon image. bind checks resortSelectTitleText, resortSelectSubtitleText and iconImage in order
 * and keeps all three. It throws with the resource name of the first one absent; getRoot returns
 * the root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemResortSelectBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final ImageView iconImage;

    /**
     * The image is the first parameter and the root the second. Both text views share a type, so a
     * caller could swap title and subtitle without a compile error.
     */
    public ItemResortSelectBinding(ImageView iconImage, ConstraintLayout rootView,
            MaterialTextView titleText, MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemResortSelectBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.resortSelectTitleText;
            MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.resortSelectTitleText);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.resortSelectSubtitleText;
            MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.resortSelectSubtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, R.id.iconImage);
            if (iconImage == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException, not as a missing-view error.
            return new ItemResortSelectBinding(iconImage, (ConstraintLayout) rootView,
                    titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
