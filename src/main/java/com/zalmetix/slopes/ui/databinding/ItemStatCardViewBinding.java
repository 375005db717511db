/*
 * Wraps a layout whose root is itself a StatCardView, exposing that one view as both rootView and
 * cardView; bind does no child lookup and only checks and casts the given root.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalmetix.slopes.ui.widget.StatCardView;

public final class ItemStatCardViewBinding implements ViewBinding {
  @NonNull
  public final StatCardView rootView;

  @NonNull
  public final StatCardView cardView;

  public ItemStatCardViewBinding(@NonNull StatCardView rootView, @NonNull StatCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatCardViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    StatCardView cardView = (StatCardView) rootView;

    return new ItemStatCardViewBinding((StatCardView) rootView, cardView);
  }
}
