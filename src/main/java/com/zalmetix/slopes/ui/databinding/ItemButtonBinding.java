package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;

public final class ItemButtonBinding implements BindingHolder {
  @NonNull
  public final MaterialButton rootView;

  @NonNull
  public final MaterialButton secondButton;

  public ItemButtonBinding(@NonNull MaterialButton rootView, @NonNull MaterialButton secondButton) {
    this.rootView = rootView;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No child lookup is done. The root itself must be a MaterialButton, or the cast below throws
   * ClassCastException.
   */
  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialButton button = (MaterialButton) rootView;
    return new ItemButtonBinding(button, button);
  }
}
