/*
 * Wraps any view as the root of a BindingHolder with no child views; bind refuses null and makes
 * no cast, so a root of any view type is accepted.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import binding.BindingHolder;

public final class ItemBorderBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  public ItemBorderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBorderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemBorderBinding(rootView);
  }
}
