/*
 * Binds the body of a recording notification: bind walks five required children, three ImageViews
 * and two TextViews, under a LinearLayout root and returns a binding that holds the root alone.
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

public final class NotificationRecordingBodyBinding implements BindingHolder {
  public final @NonNull LinearLayout rootView;

  public NotificationRecordingBodyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * The order of the checks fixes which ID is reported: children, childrenTitle, statusIcon,
   * speed, duration. For example, with statusIcon and duration both absent, the block breaks at
   * statusIcon with id set to R.id.statusIcon, and duration is never looked up.
   */
  public static @NonNull NotificationRecordingBodyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.children;
      ImageView children = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (children == null) {
        break missingId;
      }

      id = R.id.childrenTitle;
      ImageView childrenTitle = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (childrenTitle == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      return new NotificationRecordingBodyBinding((LinearLayout) rootView);
    }
    // Reached only through a break, since the path that finds all children returns first; id then
    // holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
