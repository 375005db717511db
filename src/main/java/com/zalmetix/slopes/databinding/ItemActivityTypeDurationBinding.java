/*
 * Binds the activity-type duration row layout to typed fields: a background view, an activity-type
 * icon and a duration label under a ConstraintLayout root. Callers either inflate the layout here
 * or pass an already inflated root to bind. bind looks up each child by id once and holds the
 * reference, so later code reads the fields instead of searching the tree. It stops with an
 * exception at the first id it cannot find.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.R;

public final class ItemActivityTypeDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView activityTypeImageView;

  @NonNull
  public final MaterialTextView durationLabel;

  private ItemActivityTypeDurationBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView, @NonNull ImageView activityTypeImageView, @NonNull MaterialTextView durationLabel) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.activityTypeImageView = activityTypeImageView;
    this.durationLabel = durationLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityTypeDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityTypeDurationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_activity_type_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityTypeDurationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first child not found. For example, with no durationLabel the exception names the
    // resource of R.id.durationLabel.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.activityTypeImageView;
      ImageView activityTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeImageView == null) {
        break missingId;
      }

      id = R.id.durationLabel;
      MaterialTextView durationLabel = ViewBindings.findChildViewById(rootView, id);
      if (durationLabel == null) {
        break missingId;
      }

      return new ItemActivityTypeDurationBinding((ConstraintLayout) rootView, backgroundView, activityTypeImageView, durationLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
