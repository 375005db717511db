/*
 * Binds a FrameLayout item holding two image views and a text label. bind resolves R.id.first,
 * R.id.second and R.id.label in that order and builds the binding only when all three are found.
 * Otherwise it throws a NullPointerException that names the first id that could not be found.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemConditionSelectBinding implements ViewBinding {
  @NonNull
  public final ImageView first;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final ImageView second;

  @NonNull
  public final FrameLayout rootView;

  public ItemConditionSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView first,
      @NonNull ImageView second, @NonNull MaterialTextView label) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionSelectBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error lines.
    // This way, all three lookups share a single failure path.
    missingId: {
      id = R.id.first;
      ImageView first = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.second;
      ImageView second = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.label;
      MaterialTextView label = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a FrameLayout.
      return new ItemConditionSelectBinding((FrameLayout) rootView, first, second, label);
    }
    // For example, if only the label is absent, id is R.id.label here, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
