package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import binding.BindingHolder;

public final class ItemLibraryProgressBinding implements BindingHolder {
  @NonNull
  public final FrameLayout progressContainer;

  public ItemLibraryProgressBinding(@NonNull FrameLayout progressContainer) {
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return progressContainer;
  }

  /**
   * Nothing is looked up inside the container. A null root fails here with the bare message
   * "rootView", and a root that is not a FrameLayout fails the cast.
   */
  @NonNull
  public static ItemLibraryProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLibraryProgressBinding((FrameLayout) rootView);
  }
}
