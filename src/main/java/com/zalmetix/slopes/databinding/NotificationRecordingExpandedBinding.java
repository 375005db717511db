/*
 * Binds an expanded notification layout with a LinearLayout root, requiring one ImageView child,
 * locationTagImageView, before it wraps the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;

import binding.BindingHolder;
import views.ViewFinder;

public final class NotificationRecordingExpandedBinding implements BindingHolder {
  public final @NonNull LinearLayout rootView;

  public NotificationRecordingExpandedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * Only one lookup sits in the block, so a missing locationTagImageView is the only way to reach
   * the throw; the root cast happens after it, so a root of the wrong type with the child present
   * fails with ClassCastException.
   */
  public static @NonNull NotificationRecordingExpandedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.locationTagImageView;
      ImageView locationTagImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (locationTagImageView == null) {
        break missingId;
      }

      return new NotificationRecordingExpandedBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
