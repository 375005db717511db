/*
 * Wraps an ActivityView as the root of a BindingHolder, with no child lookups.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.widget.ActivityView;

import binding.BindingHolder;

public final class ItemActivityViewBinding implements BindingHolder {
  @NonNull
  public final ActivityView rootView;

  public ItemActivityViewBinding(@NonNull ActivityView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ActivityView fails this cast with ClassCastException; null is refused
    // just above.
    return new ItemActivityViewBinding((ActivityView) rootView);
  }
}
