/*
 * Checks that a root view contains the avatar image view and the initials view, then wraps the
 * root. Only the root is kept, not the children it looked up.
 */
package com.melvinia.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.melvinia.common.R$id;

import app.util2.AppUtils;
import binding.BindingHolder;

public final class HsCommonViewAvatarBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  public HsCommonViewAvatarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HsCommonViewAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a view is missing and the block is left, id names that
    // view. For example, if the image is found but the initials view is absent, id stays at
    // R$id.avatarInitials.
    missingId: {
      id = R$id.avatarImage;
      ShapeableImageView avatarImage = AppUtils.findViewByIdRecursive(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R$id.avatarInitials;
      AppCompatTextView avatarInitials = AppUtils.findViewByIdRecursive(rootView, id);
      if (avatarInitials == null) {
        break missingId;
      }

      return new HsCommonViewAvatarBinding(rootView);
    }
    // The missing view's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
