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

/**
 * Holds the views of a friend's ranked stat row.
 */
public final class ItemFriendStatRankBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final com.zalmetix.slopes.ui.widget.AvatarImageView avatar;

    @NonNull
    public final MaterialTextView nameTextView;

    @NonNull
    public final MaterialTextView rankTextView;

    @NonNull
    public final ImageView rankView;

    @NonNull
    public final MaterialTextView valueTextView;

    /**
     * valueTextView comes before rankView in the parameters, the reverse of the field order.
     */
    public ItemFriendStatRankBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AvatarImageView avatar,
                                     @NonNull MaterialTextView nameTextView,
                                     @NonNull MaterialTextView rankTextView,
                                     @NonNull MaterialTextView valueTextView, @NonNull ImageView rankView) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameTextView = nameTextView;
        this.rankTextView = rankTextView;
        this.valueTextView = valueTextView;
        this.rankView = rankView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Five children are required; lookup stops at the first absent one and reports only that id.
     */
    @NonNull
    public static ItemFriendStatRankBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.avatar;
            AvatarImageView avatar = (AvatarImageView) LiftMatcher.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            // The id friendNameTextView fills the field nameTextView.
            id = R.id.friendNameTextView;
            MaterialTextView nameTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            id = R.id.rankTextView;
            MaterialTextView rankTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (rankTextView == null) {
                break missingId;
            }

            id = R.id.valueTextView;
            MaterialTextView valueTextView = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            id = R.id.rankView;
            ImageView rankView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
            if (rankView == null) {
                break missingId;
            }

            // Arguments follow the constructor order; the three MaterialTextView slots can be
            // swapped with no compile error.
            return new ItemFriendStatRankBinding((ConstraintLayout) rootView,
                    avatar, nameTextView, rankTextView,
                    valueTextView, rankView);
        }
        // Resolving the name throws Resources.NotFoundException if id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
