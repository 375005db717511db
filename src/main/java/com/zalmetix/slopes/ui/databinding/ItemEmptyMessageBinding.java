/*
 * Binds a message-only empty state: a ConstraintLayout root and one required title text. bind
 * accepts only a view whose titleView lookup is non-null, then casts that same view to
 * ConstraintLayout for the root.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemEmptyMessageBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView titleView;

  public ItemEmptyMessageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView titleView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemEmptyMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is the argument itself rather than a looked-up child, so the caller must pass the
      // layout's top-level view.
      return new ItemEmptyMessageBinding((ConstraintLayout) rootView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
