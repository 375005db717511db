/*
 * Wraps a layout whose root is a LinearLayout and keeps only that root; bind checks for null,
 * casts, and looks up no children.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutProgressDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LayoutProgressDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here rather than a NullPointerException.
    return new LayoutProgressDialogBinding((LinearLayout) rootView);
  }
}
