/*
 * Binds an empty-state block for leaderboard stats under a LinearLayout root. bind looks up the
 * button, message and title in that order. The first null result stops the lookups and raises a
 * NullPointerException naming the missing id. getRoot returns the root that bind received.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a button with message and title text; bind requires all three.
 */
public final class ItemEmptyLeaderboardStatsBinding implements ViewBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView title;

  public ItemEmptyLeaderboardStatsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull MaterialTextView message,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyLeaderboardStatsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path with id still holding the failing resource. For
    // example, a missing title reports R.id.titleTextView after the button and message were found.
    missingId: {
      // The actionButton field is filled from R.id.addButton, so the field name and the layout id
      // differ.
      id = R.id.addButton;
      MaterialButton actionButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.messageView;
      MaterialTextView message = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView title = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the root has a different type.
      return new ItemEmptyLeaderboardStatsBinding((LinearLayout) rootView, actionButton, message,
          title);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
