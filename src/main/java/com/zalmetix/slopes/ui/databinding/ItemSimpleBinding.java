/*
 * Binds a simple list row: a LinearLayout root with a title, an icon inside its own FrameLayout,
 * and a pill made of a ConstraintLayout holding a background view and a text. bind resolves six
 * children in a fixed sequence. Each assignment to id comes before its lookup, so the error path
 * can name whichever one returned null, and the binding is built only when none is missing.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.PillBackgroundView;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemSimpleBinding implements a_2 {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final PillBackgroundView pillBackgroundView;

  @NonNull
  public final ConstraintLayout pillLayout;

  @NonNull
  public final MaterialTextView pillTextView;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Unlike several other bindings here, the root comes first, and the remaining parameters follow
   * field order.
   */
  public ItemSimpleBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView iconImageView,
      @NonNull FrameLayout iconLayout, @NonNull PillBackgroundView pillBackgroundView,
      @NonNull ConstraintLayout pillLayout, @NonNull MaterialTextView pillTextView,
      @NonNull MaterialTextView titleView) {
    this.rootLayout = rootLayout;
    this.iconImageView = iconImageView;
    this.iconLayout = iconLayout;
    this.pillBackgroundView = pillBackgroundView;
    this.pillLayout = pillLayout;
    this.pillTextView = pillTextView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSimpleBinding bind(@NonNull View rootView) {
    int id;
    // The checks run iconImageView, iconLayout, pillBackgroundView, pillLayout, pillTextView,
    // titleView. If pillLayout and titleView are both absent, the message names pillLayout.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) P2.a_2.p(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      FrameLayout iconLayout = (FrameLayout) P2.a_2.p(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.pillBackgroundView;
      PillBackgroundView pillBackgroundView = (PillBackgroundView) P2.a_2.p(rootView, id);
      if (pillBackgroundView == null) {
        break missingId;
      }

      id = R.id.pillLayout;
      ConstraintLayout pillLayout = (ConstraintLayout) P2.a_2.p(rootView, id);
      if (pillLayout == null) {
        break missingId;
      }

      id = R.id.pillTextView;
      MaterialTextView pillTextView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (pillTextView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose top view isn't a LinearLayout passes every
      // lookup and then fails with ClassCastException.
      return new ItemSimpleBinding((LinearLayout) rootView, iconImageView, iconLayout,
          pillBackgroundView, pillLayout, pillTextView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
