/*
 * Binds a nearby-friend list item: an avatar, a name text and a distance text under a
 * ConstraintLayout root. bind looks them up in that order and stops at the first null, throwing a
 * NullPointerException that names that id. Otherwise it casts the root and stores the three
 * children.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ViewNearbyFriendItemBinding implements a_2 {
    public final ConstraintLayout rootView;
    public final AvatarImageView avatar;
    public final MaterialTextView nameText;
    /**
     * Found under R.id.textinput_suffix_text, the third and last lookup in bind.
     */
    public final MaterialTextView distanceText;

    public ViewNearbyFriendItemBinding(ConstraintLayout rootView, AvatarImageView avatar, MaterialTextView nameText,
            MaterialTextView distanceText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.distanceText = distanceText;
    }

    public static ViewNearbyFriendItemBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.avatar2;
        AvatarImageView avatar = (AvatarImageView) P2.a_2.p(view, R.id.avatar2);
        if (avatar != null) {
            i = R.id.nameText;
            MaterialTextView nameText = (MaterialTextView) P2.a_2.p(view, R.id.nameText);
            if (nameText != null) {
                i = R.id.textinput_suffix_text;
                MaterialTextView distanceText = (MaterialTextView) P2.a_2.p(view, R.id.textinput_suffix_text);
                if (distanceText != null) {
                    return new ViewNearbyFriendItemBinding((ConstraintLayout) view, avatar, nameText, distanceText);
                }
            }
        }
        // i names the first lookup that returned null; it is R.id.nameText when the avatar was
        // found but the name text was not, for example.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
