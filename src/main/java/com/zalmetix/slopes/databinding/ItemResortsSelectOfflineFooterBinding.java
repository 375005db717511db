/*
 * Wraps an inflated footer row whose root is a ConstraintLayout so callers reach it through the
 * ViewBinding interface. bind checks that a MaterialTextView with id footer exists under the root,
 * then keeps only the root.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemResortsSelectOfflineFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemResortsSelectOfflineFooterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResortsSelectOfflineFooterBinding bind(@NonNull View rootView) {
    MaterialTextView footer = (MaterialTextView) LiftMatcher.findChildViewById(rootView, R.id.footer);
    // A missing footer fails at once, with the full resource name of the id in the message,
    // instead of producing a binding.
    if (footer == null) {
      throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(R.id.footer)));
    }

    // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
    return new ItemResortsSelectOfflineFooterBinding((ConstraintLayout) rootView);
  }
}
