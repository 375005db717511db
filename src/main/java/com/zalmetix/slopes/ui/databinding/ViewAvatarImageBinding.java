/*
 * Binds a view containing three ImageViews with ids anonymousImageView, iconImageView and
 * imageView, plus a ConstraintLayout with id anonymousLayout. The root is kept as a plain View
 * without a cast, so any view type works as long as the four ids are found beneath it. bind either
 * returns the binding or throws naming the first missing id.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;

public final class ViewAvatarImageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView anonymousImageView;

  @NonNull
  public final ConstraintLayout anonymousLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView imageView;

  public ViewAvatarImageBinding(@NonNull View rootView, @NonNull ImageView anonymousImageView,
      @NonNull ConstraintLayout anonymousLayout, @NonNull ImageView iconImageView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.anonymousImageView = anonymousImageView;
    this.anonymousLayout = anonymousLayout;
    this.iconImageView = iconImageView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is anonymousImageView, anonymousLayout, iconImageView, imageView. id tracks
      // the current one, so a missing iconImageView, for example, is reported even if imageView is
      // also absent.
      id = R.id.anonymousImageView;
      ImageView anonymousImageView = ViewBindings.findChildViewById(rootView, id);
      if (anonymousImageView == null) {
        break missingId;
      }

      id = R.id.anonymousLayout;
      ConstraintLayout anonymousLayout = ViewBindings.findChildViewById(rootView, id);
      if (anonymousLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No root cast is needed because the field type is View.
      return new ViewAvatarImageBinding(rootView, anonymousImageView, anonymousLayout, iconImageView,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
