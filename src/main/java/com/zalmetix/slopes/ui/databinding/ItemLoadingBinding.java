/*
 * Binds a loading item whose layout is a single FrameLayout with no children to look up.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import g2.a_2;

public final class ItemLoadingBinding implements a_2 {
  @NonNull
  public final FrameLayout rootLayout;

  public ItemLoadingBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLoadingBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException labeled rootView, while a root that is not a
    // FrameLayout fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemLoadingBinding((FrameLayout) rootView);
  }
}
