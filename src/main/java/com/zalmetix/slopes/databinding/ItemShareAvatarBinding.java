/*
 * Binds a LinearLayout row holding an AvatarImageView with id avatar and a MaterialTextView with
 * id label. bind looks them up in that order and returns a binding only when both are found;
 * otherwise it throws a NullPointerException naming the first missing id, so if both are absent
 * the message names avatar.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemShareAvatarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final MaterialTextView label;

  public ItemShareAvatarBinding(@NonNull LinearLayout rootView, @NonNull AvatarImageView avatar,
      @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareAvatarBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      AvatarImageView avatar = (AvatarImageView) LiftMatcher.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        id = R.id.avatar;
        break missingId;
      }

      MaterialTextView label = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.label);
      if (label == null) {
        id = R.id.label;
        break missingId;
      }

      // The LinearLayout cast applies to the root passed in; a root of another class fails here
      // with ClassCastException, after both children were already found.
      return new ItemShareAvatarBinding((LinearLayout) rootView, avatar, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
