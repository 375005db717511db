/*
 * Wraps a spacer layout's root view without casting, so any View class is accepted.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import g2.a_2;

public final class ItemSpacerBinding implements a_2 {
  @NonNull
  public final View rootView;

  public ItemSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacerBinding bind(@NonNull View rootView) {
    // This is the only check made: null is refused with a NullPointerException labeled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSpacerBinding(rootView);
  }
}
