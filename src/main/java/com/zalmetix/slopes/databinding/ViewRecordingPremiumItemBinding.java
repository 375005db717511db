/*
 * Gives typed access to the views of view_recording_premium_item: a ConstraintLayout root and its
 * unlockButton. Both inflate overloads end in bind, so the same lookup and the same failure apply
 * however the view is obtained.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.zalmetix.slopes.R;

public final class ViewRecordingPremiumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton unlockButton;

  private ViewRecordingPremiumItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton unlockButton) {
    this.rootView = rootView;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordingPremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordingPremiumItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so a given parent
    // still supplies the layout params. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.view_recording_premium_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordingPremiumItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives the failure path one exit. A null lookup breaks out to the throw
    // below, which names the missing id, and success returns from inside the block.
    missingId: {
      id = R.id.unlockButton;
      MaterialButton unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewRecordingPremiumItemBinding((ConstraintLayout) rootView, unlockButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
