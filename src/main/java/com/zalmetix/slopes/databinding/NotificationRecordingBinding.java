/*
 * Binds a notification layout with a LinearLayout root; bind requires an ImageView icon and a
 * TextView time below it, and the resulting binding carries only the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;

import binding.BindingHolder;
import views.ViewFinder;

public final class NotificationRecordingBinding implements BindingHolder {
  public final @NonNull LinearLayout rootView;

  public NotificationRecordingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * Lookups run icon first, then time, so if both are missing the message names icon. Each cast to
   * ImageView or TextView is applied to the found view, so a child with the right ID but an
   * incompatible type throws ClassCastException rather than the missing-ID exception.
   */
  public static @NonNull NotificationRecordingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new NotificationRecordingBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
