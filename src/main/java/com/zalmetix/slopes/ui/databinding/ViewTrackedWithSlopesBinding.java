/*
 * Exposes the image and two text views of the view_tracked_with_slopes layout, rooted at a
 * ConstraintLayout. inflate adds the layout's views to the supplied parent and binds that parent,
 * so the parent must be a ConstraintLayout. bind resolves madeWithSlopesImageView, slopesTextView
 * and trackedWithTextView in that order and returns a holder only when all three exist. The first
 * absent id is named in the NullPointerException it throws.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewTrackedWithSlopesBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView madeWithSlopesImageView;

  @NonNull
  public final MaterialTextView slopesTextView;

  @NonNull
  public final MaterialTextView trackedWithTextView;

  private ViewTrackedWithSlopesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView madeWithSlopesImageView, @NonNull MaterialTextView slopesTextView, @NonNull MaterialTextView trackedWithTextView) {
    this.rootView = rootView;
    this.madeWithSlopesImageView = madeWithSlopesImageView;
    this.slopesTextView = slopesTextView;
    this.trackedWithTextView = trackedWithTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrackedWithSlopesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused explicitly; @NonNull is only an annotation and does not block a null
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the views are attached to it, so there is no separate root to bind
    // and parent is used.
    inflater.inflate(R.layout.view_tracked_with_slopes, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrackedWithSlopesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id currently being searched for, so a break leaves the failing one in
      // place.
      id = R.id.madeWithSlopesImageView;
      ImageView madeWithSlopesImageView = ViewBindings.findChildViewById(rootView, id);
      if (madeWithSlopesImageView == null) {
        break missingId;
      }

      id = R.id.slopesTextView;
      MaterialTextView slopesTextView = ViewBindings.findChildViewById(rootView, id);
      if (slopesTextView == null) {
        break missingId;
      }

      id = R.id.trackedWithTextView;
      MaterialTextView trackedWithTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackedWithTextView == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ViewTrackedWithSlopesBinding((ConstraintLayout) rootView, madeWithSlopesImageView, slopesTextView, trackedWithTextView);
    }
    // Turns the numeric id into a package-qualified resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
