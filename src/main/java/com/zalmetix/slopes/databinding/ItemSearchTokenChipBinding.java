/*
 * Binds a layout whose root is itself a Chip, so the binding holds no children and bind only
 * checks and casts the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;

public final class ItemSearchTokenChipBinding implements ViewBinding {
  @NonNull
  public final Chip rootView;

  public ItemSearchTokenChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTokenChipBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a root that is not a Chip instead fails at
    // the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSearchTokenChipBinding((Chip) rootView);
  }
}
