/*
 * Holds the three text views of the view_tracked_with_garmin layout under a LinearLayout root.
 * inflate attaches the layout's views to the supplied parent and binds that parent, so the parent
 * must be a LinearLayout. bind finds trackedWithView, garminView and deviceTextView in order. It
 * either returns a holder with all three or throws a NullPointerException naming the first id it
 * could not find.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewTrackedWithGarminBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView trackedWithView;

  @NonNull
  public final MaterialTextView garminView;

  @NonNull
  public final MaterialTextView deviceTextView;

  private ViewTrackedWithGarminBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView trackedWithView, @NonNull MaterialTextView garminView, @NonNull MaterialTextView deviceTextView) {
    this.rootView = rootView;
    this.trackedWithView = trackedWithView;
    this.garminView = garminView;
    this.deviceTextView = deviceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackedWithGarminBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so it is checked here before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Since parent is non-null the inflated views are attached to it, and bind receives parent as
    // the root.
    inflater.inflate(R.layout.view_tracked_with_garmin, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrackedWithGarminBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report the right
      // missing view.
      id = R.id.trackedWithView;
      MaterialTextView trackedWithView = ViewBindings.findChildViewById(rootView, id);
      if (trackedWithView == null) {
        break missingId;
      }

      id = R.id.garminView;
      MaterialTextView garminView = ViewBindings.findChildViewById(rootView, id);
      if (garminView == null) {
        break missingId;
      }

      id = R.id.deviceTextView;
      MaterialTextView deviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceTextView == null) {
        break missingId;
      }

      // rootView has to be a LinearLayout; another type throws ClassCastException here.
      return new ViewTrackedWithGarminBinding((LinearLayout) rootView, trackedWithView, garminView, deviceTextView);
    }
    // Reached only by break; getResourceName turns id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
