/*
 * Wraps a ConstraintLayout root for the app's BindingHolder interface after checking that it
 * contains an image view and a play icon.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ItemCarouselMediaBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemCarouselMediaBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselMediaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a missing playIcon with imageView present gives a message
    // naming playIcon.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Both lookups must succeed to get here, but the binding keeps only the root; the cast
      // rejects any root that is not a ConstraintLayout.
      return new ItemCarouselMediaBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
