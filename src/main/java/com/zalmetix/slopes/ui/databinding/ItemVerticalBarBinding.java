/*
 * Holds a single root View of any type; bind throws only when given null, performs no lookup or
 * cast, and getRoot hands back that same view.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVerticalBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ItemVerticalBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerticalBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemVerticalBarBinding(rootView);
  }
}
