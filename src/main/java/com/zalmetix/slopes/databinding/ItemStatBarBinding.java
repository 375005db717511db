/*
 * Binds a stat bar row whose root is a ConstraintLayout, exposing its label, value, icon, avatar,
 * name and subtitle as final fields. bind resolves all six children in order, then casts the root
 * and calls the constructor, or throws a NullPointerException naming the first absent ID.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

public final class ItemStatBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final MaterialTextView nameText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * Four parameters share the MaterialTextView type, so bind's call must keep labelText,
     * valueText, nameText and subtitleText in this order; a swap still compiles. The assignments
     * below go by name, so their different order does not matter.
     */
    public ItemStatBarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView valueText, @NonNull ImageView icon,
            @NonNull AvatarImageView avatar, @NonNull MaterialTextView nameText,
            @NonNull MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.icon = icon;
        this.labelText = labelText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStatBarBinding bind(@NonNull View rootView) {
        int id;
        // Each break lands after the block's closing brace and skips the return, so the throw
        // below runs only for a missing view.
        missingId: {
            // The lookup order decides which ID the message names when several are missing: with
            // both icon and avatar absent, it names icon.
            id = R.id.label_text;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.value_text;
            MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.avatar;
            AvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.name_text;
            MaterialTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.stat_subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast runs last, so a root of another class fails with ClassCastException
            // only after all six children are found.
            return new ItemStatBarBinding((ConstraintLayout) rootView, labelText, valueText, icon,
                    avatar, nameText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
