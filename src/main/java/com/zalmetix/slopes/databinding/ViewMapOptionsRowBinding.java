/*
 * Binds a map-options row whose root must be a MaterialCardView, keeping two icons and two text
 * views. bind looks up the four children in a fixed order and throws a NullPointerException naming
 * the first absent id. When all four are found, it casts the root and stores everything.
 */
package com.zalmetix.slopes.databinding;

import android.widget.ImageView;

import com.zalmetix.slopes.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewMapOptionsRowBinding implements BindingHolder {
  /**
   * Bound from the view with the badgeView id; no iconView id is looked up.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView iconView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView secondIconView;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView subtitleText;

  /**
   * Cast from the view passed to bind, so the row's root must be a MaterialCardView.
   */
  @androidx.annotation.NonNull
  public final com.google.android.material.card.MaterialCardView rootView;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView titleText;

  public ViewMapOptionsRowBinding(@androidx.annotation.NonNull com.google.android.material.card.MaterialCardView rootView,
      @androidx.annotation.NonNull android.widget.ImageView iconView,
      @androidx.annotation.NonNull android.widget.ImageView secondIconView,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView titleText,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView subtitleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.secondIconView = secondIconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewMapOptionsRowBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    missingId: {
      // The first icon is searched for under badgeView, so a missing icon is reported with that
      // name.
      id = R.id.badgeView;
      android.widget.ImageView iconView = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The second icon uses the second_icon_view id, which differs from the field name's form.
      id = R.id.second_icon_view;
      android.widget.ImageView secondIconView = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.titleText;
      com.google.android.material.textview.MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      com.google.android.material.textview.MaterialTextView subtitleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast can still fail with ClassCastException after all four children were found.
      return new ViewMapOptionsRowBinding((MaterialCardView) rootView, iconView, secondIconView,
          titleText, subtitleText);
    }
    // Example: a row lacking only subtitleText reaches here with id set to subtitleText, the last
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the missing view is appended to the message of the thrown
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
