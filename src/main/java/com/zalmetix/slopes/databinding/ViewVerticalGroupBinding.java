/*
 * Wraps a root view that must be a LinearLayout. It performs no child lookups.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import binding.BindingHolder;

public final class ViewVerticalGroupBinding implements BindingHolder {
  @NonNull
  public final LinearLayout rootView;

  public ViewVerticalGroupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerticalGroupBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException.
    LinearLayout root = (LinearLayout) rootView;

    return new ViewVerticalGroupBinding(root);
  }
}
