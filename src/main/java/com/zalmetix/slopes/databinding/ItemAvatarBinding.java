/*
 * Binds a LinearLayout row holding an avatar image and a name text. bind looks up the avatar, then
 * the name, and builds the binding only if both are found. If either lookup returns null, it
 * throws a NullPointerException naming the missing id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout rootView;

  public ItemAvatarBinding(@NonNull LinearLayout rootView, @NonNull AvatarImageView avatar,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor call and lands on the error path. id
    // then still holds the id that failed; for example, with the avatar present but the name
    // absent, the message names R.id.avatarName.
    missingId: {
      id = R.id.avatar;
      AvatarImageView avatar = (AvatarImageView) LiftMatcher.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarName;
      MaterialTextView title = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ItemAvatarBinding((LinearLayout) rootView, avatar, title);
    }
    // getResourceName resolves the failed id to its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
