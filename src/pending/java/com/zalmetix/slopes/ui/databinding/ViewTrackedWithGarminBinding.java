package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import app.util2.AppUtils;
import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.BindingHolder;

/**
 * Three text views are required: device, garmin and trackedWith.
 */
public final class ViewTrackedWithGarminBinding implements BindingHolder {
  public final View rootView;

  public final MaterialTextView deviceView;

  public final MaterialTextView garminView;

  public final MaterialTextView trackedWithView;

  public ViewTrackedWithGarminBinding(View rootView, MaterialTextView deviceView,
      MaterialTextView garminView, MaterialTextView trackedWithView) {
    this.rootView = rootView;
    this.deviceView = deviceView;
    this.garminView = garminView;
    this.trackedWithView = trackedWithView;
  }

  public static ViewTrackedWithGarminBinding bind(View view) {
    int id;
    missingId: {
      // Checked in the order device, garmin, trackedWith; if several are missing, only the first
      // of these appears in the message.
      id = R.id.deviceTextView;
      MaterialTextView deviceView = AppUtils.findViewByIdRecursive(view, id);
      if (deviceView == null) {
        break missingId;
      }

      id = R.id.garminTextView;
      MaterialTextView garminView = AppUtils.findViewByIdRecursive(view, id);
      if (garminView == null) {
        break missingId;
      }

      id = R.id.trackedWithTextView;
      MaterialTextView trackedWithView = AppUtils.findViewByIdRecursive(view, id);
      if (trackedWithView == null) {
        break missingId;
      }

      return new ViewTrackedWithGarminBinding(view, deviceView, garminView,
          trackedWithView);
    }
    // id is the one whose lookup returned null; getResourceName turns it into its readable
    // resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
