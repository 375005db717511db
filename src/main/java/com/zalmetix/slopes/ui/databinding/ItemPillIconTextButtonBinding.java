/*
 * Binds a layout whose root is a single PillIconTextButton, with no children to resolve.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.widget.PillIconTextButton;

import g2.a_2;

public final class ItemPillIconTextButtonBinding implements a_2 {
  @NonNull
  public final PillIconTextButton rootButton;

  public ItemPillIconTextButtonBinding(@NonNull PillIconTextButton rootButton) {
    this.rootButton = rootButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootButton;
  }

  @NonNull
  public static ItemPillIconTextButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The view is cast as a whole, so a root of another class fails with ClassCastException rather
    // than the missing-view message used by bindings with children.
    return new ItemPillIconTextButtonBinding((PillIconTextButton) rootView);
  }
}
