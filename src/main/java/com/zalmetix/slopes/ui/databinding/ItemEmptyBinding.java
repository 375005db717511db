/*
 * Binds an empty-state item made of an image, a title and a subtitle under a ConstraintLayout
 * root. bind looks up the three children in a fixed order, stops at the first null result and
 * reports that id. Otherwise it casts the passed view to ConstraintLayout, which throws
 * ClassCastException for any other root type.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemEmptyBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Parameter order differs from field order: the image comes first and the root second, and bind
   * must match this.
   */
  public ItemEmptyBinding(@NonNull ImageView imageView, @NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView titleView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    // When several ids are missing, only the first in this sequence is reported. With subtitleView
    // and titleView both absent, the message names subtitleView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) P2.a_2.p(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView subtitleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemEmptyBinding(imageView, (ConstraintLayout) rootView, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
