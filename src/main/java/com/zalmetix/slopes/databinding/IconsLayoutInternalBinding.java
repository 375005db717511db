/*
 * Wraps a layout without looking up any child: the binding keeps only the root view, and getRoot
 * returns it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import binding.BindingHolder;

public final class IconsLayoutInternalBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  public IconsLayoutInternalBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconsLayoutInternalBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null argument into
    // a NullPointerException with the message "rootView" instead of a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IconsLayoutInternalBinding(rootView);
  }
}
