/*
 * Binds a tile with a MaterialCardView, an image and a single title under a ConstraintLayout root.
 * bind looks up the card, the image and the title in that order and throws a NullPointerException
 * naming the first that yields null. Otherwise it casts the passed view and stores all four
 * references.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemSquareImageSingleLineBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialCardView imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Parameters follow field order with the root first. They are stored without checks, which
   * leaves bind to ensure they are non-null.
   */
  public ItemSquareImageSingleLineBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialCardView imageLayout, @NonNull ImageView imageView,
      @NonNull MaterialTextView titleView) {
    this.rootLayout = rootLayout;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSquareImageSingleLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageLayout;
      MaterialCardView imageLayout = (MaterialCardView) P2.a_2.p(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) P2.a_2.p(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemSquareImageSingleLineBinding((ConstraintLayout) rootView, imageLayout,
          imageView, titleView);
    }
    // Reached only through break, with id holding the titleView id when the card and image resolve
    // but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
