package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import app.util2.AppUtils;
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.StatLabel;

import viewbinding.BindingHolder;

public final class ViewStatCardBinding implements BindingHolder {
  public final View rootView;

  public final ImageView chevronView;

  public final StatLabel labelView;

  public ViewStatCardBinding(View rootView, ImageView chevronView, StatLabel labelView) {
    this.rootView = rootView;
    this.chevronView = chevronView;
    this.labelView = labelView;
  }

  /**
   * Both views are required; a null from either lookup ends the block with id set to the missing
   * one.
   */
  public static ViewStatCardBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.statCardChevron;
      ImageView chevronView = AppUtils.findViewByIdRecursive(view, id);
      if (chevronView == null) {
        break missingId;
      }

      id = R.id.statLabel;
      StatLabel labelView = AppUtils.findViewByIdRecursive(view, id);
      if (labelView == null) {
        break missingId;
      }

      return new ViewStatCardBinding(view, chevronView, labelView);
    }
    // The message carries the resource name rather than the raw number, so the missing view can be
    // found in the layout.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
