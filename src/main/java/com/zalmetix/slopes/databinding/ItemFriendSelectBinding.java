/*
 * Holds the avatar, name text and selection image of a friend selection row under a FrameLayout
 * root. bind looks up the three children in order through LiftMatcher.findChildViewById and casts
 * each to its type. It leaves a labelled block at the first null and names that id in a
 * NullPointerException. A full pass builds the binding with the root cast to FrameLayout.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemFriendSelectBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.AvatarImageView avatarView;

    @NonNull
    public final MaterialTextView nameTextView;

    @NonNull
    public final ImageView selectableView;

    /**
     * Takes selectableView before avatarView and nameTextView, which differs from the field order;
     * bind passes them in this parameter order.
     */
    public ItemFriendSelectBinding(@NonNull FrameLayout rootView,
                                   @NonNull ImageView selectableView,
                                   @NonNull AvatarImageView avatarView,
                                   @NonNull MaterialTextView nameTextView) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.nameTextView = nameTextView;
        this.selectableView = selectableView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendSelectBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.selectableView;
            ImageView selectableView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (selectableView == null) {
                break missingId;
            }

            id = R.id.avatarView;
            AvatarImageView avatarView = (AvatarImageView) LiftMatcher.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            // The nameTextView field is filled from R.id.selectNameTextView, so the layout id and
            // field name differ.
            id = R.id.selectNameTextView;
            MaterialTextView nameTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass; a root that is not a FrameLayout
            // throws ClassCastException here.
            return new ItemFriendSelectBinding((FrameLayout) rootView,
                    selectableView, avatarView, nameTextView);
        }
        // Example: if avatarView is missing, selectableView was found, id still holds
        // R.id.avatarView, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
