/*
 * Wraps a view that must itself be an ImageView as the anonymous map avatar's binding. No child
 * lookups are made.
 */
package com.zalmetix.slopes.databinding;

import android.widget.ImageView;

import binding.BindingHolder;

public final class ViewMapAnonymousAvatarBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final android.widget.ImageView rootView;

  public ViewMapAnonymousAvatarBinding(@androidx.annotation.NonNull android.widget.ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewMapAnonymousAvatarBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // An explicit runtime check, because the NonNull annotation by itself does not stop a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new ViewMapAnonymousAvatarBinding((ImageView) rootView);
  }
}
