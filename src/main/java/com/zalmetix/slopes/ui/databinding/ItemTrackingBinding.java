/*
 * Wraps an arbitrary root View with no child lookups and no cast; bind rejects only a null root,
 * so any view type can be bound.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemTrackingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ItemTrackingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // getRoot later returns exactly the view passed in here.
    return new ItemTrackingBinding(rootView);
  }
}
