/*
 * Binds a summary header whose root is a LinearLayout, exposing a left and a right
 * PillIconTextButton plus title and subtitle texts. bind checks seven child IDs in order, four of
 * which become fields, then casts the root. The first absent ID ends bind with a
 * NullPointerException naming it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.PillIconTextButton;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSummaryHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Filled from the ID button, while rightButton comes from right_button.
     */
    @NonNull
    public final PillIconTextButton leftButton;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final PillIconTextButton rightButton;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * The parameters alternate PillIconTextButton and MaterialTextView, so swapping leftButton
     * with rightButton, or titleText with subtitleText, still compiles and crosses the fields.
     */
    public ItemSummaryHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull PillIconTextButton leftButton, @NonNull MaterialTextView titleText,
            @NonNull PillIconTextButton rightButton, @NonNull MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.leftButton = leftButton;
        this.titleText = titleText;
        this.rightButton = rightButton;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryHeaderBinding bind(@NonNull View rootView) {
        int id;
        // A break skips the return at the end of this block, so the throw below runs only when a
        // lookup came back null.
        missingId: {
            id = R.id.button;
            PillIconTextButton leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            // spacer, title_layout and title_label must be present with these declared classes for
            // bind to succeed, but none of them is stored; spacer, for instance, has to be a
            // MaterialTextView.
            id = R.id.spacer;
            MaterialTextView spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.title_layout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_label;
            MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.right_button;
            PillIconTextButton rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root cast runs after all seven lookups, so a root of another class fails with
            // ClassCastException only once every child is found.
            return new ItemSummaryHeaderBinding((LinearLayout) rootView, leftButton, titleText,
                    rightButton, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
