package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import app.util2.AppUtils;
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.SquareImageStackView;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.BindingHolder;

/**
 * Typed references to the views of one layout; rootView is the view handed to bind, not a child of
 * it.
 */
public final class ViewSquareImageStackTwoLineBinding implements BindingHolder {
  public final View rootView;

  public final SquareImageStackView imageStackView;

  public final MaterialTextView subtitleView;

  public final MaterialTextView titleView;

  public ViewSquareImageStackTwoLineBinding(View rootView, SquareImageStackView imageStackView,
      MaterialTextView subtitleView, MaterialTextView titleView) {
    this.rootView = rootView;
    this.imageStackView = imageStackView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  public static ViewSquareImageStackTwoLineBinding bind(View view) {
    int id;
    // Lookups run in this order and stop at the first null, so only the first missing ID is
    // reported.
    missingId: {
      id = R.id.imageStackView;
      SquareImageStackView imageStackView = AppUtils.findViewByIdRecursive(view, id);
      if (imageStackView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView subtitleView = AppUtils.findViewByIdRecursive(view, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = AppUtils.findViewByIdRecursive(view, id);
      if (titleView == null) {
        break missingId;
      }

      return new ViewSquareImageStackTwoLineBinding(view, imageStackView, subtitleView,
          titleView);
    }
    // Reached only when a required view was null; id still holds that view's ID.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
