/*
 * Holds the views of a friend stat ranking row: an AvatarImageView, three MaterialTextView and an
 * ImageView, under a ConstraintLayout root. bind looks up the five children in a fixed order
 * through LiftMatcher.findChildViewById and casts each result. The first null leaves a labelled
 * block, and the id it stopped on is named in a NullPointerException. When all are found, the root
 * is cast and passed to the constructor with them.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemFriendStatRankBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.AvatarImageView avatar;

    @NonNull
    public final MaterialTextView name;

    @NonNull
    public final MaterialTextView rankText;

    @NonNull
    public final ImageView currentUserBackground;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Takes subtitleText before currentUserBackground, the reverse of the field order; bind passes
     * them in this parameter order.
     */
    public ItemFriendStatRankBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AvatarImageView avatar,
                                     @NonNull MaterialTextView name,
                                     @NonNull MaterialTextView rankText,
                                     @NonNull MaterialTextView subtitleText, @NonNull ImageView currentUserBackground) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.rankText = rankText;
        this.subtitleText = subtitleText;
        this.currentUserBackground = currentUserBackground;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendStatRankBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        // Breaking out skips the return inside the block, so the error lines after it run only
        // when a lookup came back null.
        missingId: {
            id = R.id.avatar;
            AvatarImageView avatar = (AvatarImageView) LiftMatcher.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The name field is filled from R.id.friendNameTextView, so the layout id and field
            // name differ.
            id = R.id.friendNameTextView;
            MaterialTextView name = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.rankText;
            MaterialTextView rankText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.currentUserBackground;
            ImageView currentUserBackground = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (currentUserBackground == null) {
                break missingId;
            }

            // The root cast runs only after all five lookups pass; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemFriendStatRankBinding((ConstraintLayout) rootView,
                    avatar, name, rankText,
                    subtitleText, currentUserBackground);
        }
        // Example: if rankText is missing, avatar and name were found, id still holds
        // R.id.rankText, and getResourceName turns it into the package-qualified name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
