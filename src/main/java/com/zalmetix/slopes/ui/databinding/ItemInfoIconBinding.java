/*
 * Binds an info row with an icon, a headline and a value text under a ConstraintLayout root. bind
 * checks headline, icon and value in that order and throws a NullPointerException naming the first
 * missing id. Only when all three resolve is the passed view cast and the binding built.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemInfoIconBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView headlineTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final MaterialTextView valueTextView;

  /**
   * The icon is the first parameter and the root the second, unlike the field order, so callers
   * passing positional arguments must follow this signature.
   */
  public ItemInfoIconBinding(@NonNull ImageView iconImageView,
      @NonNull ConstraintLayout rootLayout, @NonNull MaterialTextView headlineTextView,
      @NonNull MaterialTextView valueTextView) {
    this.rootLayout = rootLayout;
    this.headlineTextView = headlineTextView;
    this.iconImageView = iconImageView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemInfoIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headlineTextView;
      MaterialTextView headlineTextView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) P2.a_2.p(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      MaterialTextView valueTextView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Arguments are reordered here to match the constructor: icon, root, headline, value.
      return new ItemInfoIconBinding(iconImageView, (ConstraintLayout) rootView, headlineTextView,
          valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
