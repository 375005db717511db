/*
 * Wraps a dropdown item layout whose root is a single MaterialTextView, so bind only checks for
 * null, casts, and stores the view that getRoot returns.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemDropdownBinding implements ViewBinding {
  @NonNull
  public final MaterialTextView rootView;

  public ItemDropdownBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDropdownBinding bind(@NonNull View rootView) {
    // Explicit null check so a null root fails with a named NullPointerException instead of
    // producing a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a MaterialTextView.
    return new ItemDropdownBinding((MaterialTextView) rootView);
  }
}
