/*
 * Binds a suggestion row whose root is a MaterialCardView. bind checks five children in order,
 * four of them by framework IDs from android.R.id, and builds a binding that keeps only the root.
 * A missing child ends bind with a NullPointerException naming it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSuggestionRowBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    public ItemSuggestionRowBinding(@NonNull MaterialCardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // Framework IDs resolve to the android package, so if icon1 is missing the message
            // ends with "android:id/icon1" rather than the app's package.
            id = android.R.id.icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = android.R.id.icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = android.R.id.text1;
            MaterialTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = android.R.id.text2;
            MaterialTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // Only the cast root is passed on; the lookups above decide whether this line is
            // reached at all.
            return new ItemSuggestionRowBinding((MaterialCardView) rootView);
        }
        // Reached only through a break, with id holding the ID that was last tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
