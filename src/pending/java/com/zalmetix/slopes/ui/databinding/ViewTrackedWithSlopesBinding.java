package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import app.util2.AppUtils;
import com.zalmetix.slopes.ui.R;

import viewbinding.BindingHolder;

/**
 * Keeps only the root; the image and two text views are checked for presence but not stored.
 */
public final class ViewTrackedWithSlopesBinding implements BindingHolder {
  public final View rootView;

  public ViewTrackedWithSlopesBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ViewTrackedWithSlopesBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.madeWithSlopesImageView;
      if (AppUtils.findViewByIdRecursive(view, id) == null) {
        break missingId;
      }

      id = R.id.slopesTextView;
      if (AppUtils.findViewByIdRecursive(view, id) == null) {
        break missingId;
      }

      // ViewTrackedWithGarminBinding requires this same ID, so both layouts use one trackedWith
      // view ID.
      id = R.id.trackedWithTextView;
      if (AppUtils.findViewByIdRecursive(view, id) == null) {
        break missingId;
      }

      return new ViewTrackedWithSlopesBinding(view);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
