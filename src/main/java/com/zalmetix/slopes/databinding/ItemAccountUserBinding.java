/*
 * Binds an account user row with a ConstraintLayout root to three fields: the avatar image and two
 * text views. The text views are found under the subtitleText and titleText ids but stored as
 * emailText and nameText. bind throws naming the first absent view.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class ItemAccountUserBinding implements BindingHolder {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final MaterialTextView emailText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ItemAccountUserBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AvatarImageView avatarImage, @NonNull MaterialTextView emailText,
      @NonNull MaterialTextView nameText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.emailText = emailText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAccountUserBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.avatarImage;
      AvatarImageView avatarImage = AppUtils.findViewByIdRecursive(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The layout's subtitleText view is stored as emailText.
      id = R.id.subtitleText;
      MaterialTextView emailText = AppUtils.findViewByIdRecursive(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // The layout's titleText view is stored as nameText.
      id = R.id.titleText;
      MaterialTextView nameText = AppUtils.findViewByIdRecursive(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout. Arguments follow the
      // constructor's order: avatar, then email, then name.
      return new ItemAccountUserBinding((ConstraintLayout) rootView, avatarImage, emailText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
