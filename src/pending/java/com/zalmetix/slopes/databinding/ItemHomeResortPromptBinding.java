package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a card whose root is a MaterialCardView. Only the image button and the button are
 * kept as fields; the other views are checked for but not stored.
 */
public final class ItemHomeResortPromptBinding implements ViewBinding {
    @NonNull
    public final ImageButton imageButton;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final MaterialCardView rootView;

    public ItemHomeResortPromptBinding(@NonNull MaterialCardView rootView,
        @NonNull ImageButton imageButton, @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeResortPromptBinding bind(@NonNull View view) {
        int id;
        // Each lookup first records its ID in id, so a break out of this block leaves id set to
        // the first view that was not found.
        missingId: {
            id = R.id.imageButton;
            ImageButton imageButton = LiftMatcher.findChildViewById(view, R.id.imageButton);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.button;
            MaterialButton button = LiftMatcher.findChildViewById(view, R.id.button);
            if (button == null) {
                break missingId;
            }

            // The barrier, image and both text views are never stored, but a layout without any
            // one of them still fails here.
            id = R.id.barrier;
            Barrier barrier = LiftMatcher.findChildViewById(view, R.id.barrier);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.promptImageView;
            ImageView promptImageView = LiftMatcher.findChildViewById(view, R.id.promptImageView);
            if (promptImageView == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText = LiftMatcher.findChildViewById(view, R.id.subtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            MaterialTextView titleTextView = LiftMatcher.findChildViewById(view, R.id.titleTextView);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a MaterialCardView. A missing
            // child throws NullPointerException instead.
            return new ItemHomeResortPromptBinding((MaterialCardView) view, imageButton, button);
        }
        // getResourceName turns the numeric ID into its full resource name for the error message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
