/*
 * Binds the dot-style image annotation, whose root must be a ConstraintLayout. bind checks for
 * avatar, badge and dot views under the root, in that order, and throws naming the first one
 * absent. On success it stores nothing but the cast root.
 */
package com.zalmetix.slopes.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewImageDotAnnotationBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public ViewImageDotAnnotationBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewImageDotAnnotationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = R.id.avatarView;
      android.widget.ImageView avatarView = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      android.widget.ImageView badgeView = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.dotView;
      android.widget.ImageView dotView = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      // All three children exist at this point but are not kept. The cast still throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ViewImageDotAnnotationBinding((ConstraintLayout) rootView);
    }
    // Example: a root missing both badge and dot is reported as missing badgeView, because that
    // check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
