/*
 * Binds a ConstraintLayout that pairs a count text view with a label text view. bind finds both by
 * id and casts the root, returning a binding, or throws a NullPointerException naming the first id
 * not found.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

public final class LayoutCountInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView countTextView;

  @NonNull
  public final MaterialTextView labelTextView;

  public LayoutCountInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView countTextView, @NonNull MaterialTextView labelTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // countTextView is searched first. If it is missing, labelTextView is never looked up, and
      // the message names countTextView even when both are absent.
      id = R.id.countTextView;
      MaterialTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.labelTextView;
      MaterialTextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast may still throw
      // ClassCastException.
      return new LayoutCountInfoBinding((ConstraintLayout) rootView, countTextView, labelTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
