/*
 * Binds the image-annotation layout, whose root is an ImageAnnotationView. bind requires the
 * avatar, badge and progress views under the root and checks them in that order, throwing with the
 * first missing id. None of the three children is kept; only the root, cast to
 * ImageAnnotationView, is stored.
 */
package com.zalmetix.slopes.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.map.avatar.ImageAnnotationView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewImageAnnotationBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.ui.map.avatar.ImageAnnotationView rootView;

  public ViewImageAnnotationBinding(@androidx.annotation.NonNull com.zalmetix.slopes.ui.map.avatar.ImageAnnotationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewImageAnnotationBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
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

      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is some other view class, even when
      // all three children were found.
      return new ViewImageAnnotationBinding((ImageAnnotationView) rootView);
    }
    // Example: a root with avatar and badge but no progress bar reaches this point with id set to
    // progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
