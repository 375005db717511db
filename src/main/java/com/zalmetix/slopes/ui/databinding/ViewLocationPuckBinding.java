/*
 * Binds a FrameLayout holding three views: outer, middle and inner circles. inflate attaches the
 * layout to a parent and calls bind on it. bind looks up the outer, middle and inner views in that
 * order and keeps them as plain View fields.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.ui.R;

public final class ViewLocationPuckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View outerCircle;

  @NonNull
  public final View middleCircle;

  @NonNull
  public final View innerCircle;

  private ViewLocationPuckBinding(@NonNull FrameLayout rootView, @NonNull View outerCircle, @NonNull View middleCircle, @NonNull View innerCircle) {
    this.rootView = rootView;
    this.outerCircle = outerCircle;
    this.middleCircle = middleCircle;
    this.innerCircle = innerCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationPuckBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws before inflating. The parent becomes the root and is cast to FrameLayout in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_location_puck, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLocationPuckBinding bind(@NonNull View rootView) {
    int id;
    // The children are typed as View, so any view type with the right ID passes and only a missing
    // ID triggers the exception. With the middle and inner views both absent, the message names
    // middleCircle.
    missingId: {
      id = R.id.outerCircle;
      View outerCircle = ViewBindings.findChildViewById(rootView, id);
      if (outerCircle == null) {
        break missingId;
      }

      id = R.id.middleCircle;
      View middleCircle = ViewBindings.findChildViewById(rootView, id);
      if (middleCircle == null) {
        break missingId;
      }

      id = R.id.innerCircle;
      View innerCircle = ViewBindings.findChildViewById(rootView, id);
      if (innerCircle == null) {
        break missingId;
      }

      return new ViewLocationPuckBinding((FrameLayout) rootView, outerCircle, middleCircle, innerCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
