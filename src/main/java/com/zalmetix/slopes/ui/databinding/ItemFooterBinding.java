/*
 * Binds a footer whose whole layout is one MaterialTextView, exposed through two fields.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemFooterBinding implements a_2 {
  @NonNull
  public final MaterialTextView rootTextView;

  @NonNull
  public final MaterialTextView textView;

  public ItemFooterBinding(@NonNull MaterialTextView rootTextView,
      @NonNull MaterialTextView textView) {
    this.rootTextView = rootTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootTextView;
  }

  @NonNull
  public static ItemFooterBinding bind(@NonNull View rootView) {
    // Rejects null up front, with a message naming the parameter, before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView textView = (MaterialTextView) rootView;
    // Both fields receive the same view, so rootTextView and textView always refer to one object.
    // The cast throws ClassCastException if the root isn't a MaterialTextView.
    return new ItemFooterBinding((MaterialTextView) rootView, textView);
  }
}
