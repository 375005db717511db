/*
 * Wraps a layout whose root view is itself a MaterialTextView, so the binding has no children to
 * look up and getRoot returns that text view.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemConditionsSelectFooterBinding implements ViewBinding {
  @NonNull
  public final MaterialTextView rootView;

  public ItemConditionsSelectFooterBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsSelectFooterBinding bind(@NonNull View rootView) {
    // Guards explicitly against null despite the annotation, failing fast with the parameter name
    // instead of building a binding around null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a MaterialTextView.
    return new ItemConditionsSelectFooterBinding((MaterialTextView) rootView);
  }
}
