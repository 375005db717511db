package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class ItemLibrarySectionHeaderBinding implements BindingHolder {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView title;

  /**
   * The constructor takes icon before the root layout, unlike the field order. Callers must follow
   * the parameter list.
   */
  public ItemLibrarySectionHeaderBinding(@NonNull ImageView icon,
      @NonNull LinearLayout rootLayout, @NonNull MaterialTextView title) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Both children are required, and the root is cast to LinearLayout only after they are found.
   */
  @NonNull
  public static ItemLibrarySectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = 2131362137;
      ImageView icon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // A missing icon is reported ahead of a missing title because icon is looked up first.
      id = 2131363523;
      MaterialTextView title = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemLibrarySectionHeaderBinding(icon, (LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
