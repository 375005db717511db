/*
 * Binds a ConstraintLayout containing two text views and a Barrier. inflate attaches the layout to
 * a parent and binds against that parent. bind looks up the two texts and then the barrier, and
 * either returns a binding with all three or throws with the resource name of the first one not
 * found.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewMadeWithSlopesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView madeWithTextView;

  @NonNull
  public final MaterialTextView slopesTextView;

  /**
   * A Barrier is a ConstraintLayout helper but still a View, so it is found by ID just like the
   * text views.
   */
  @NonNull
  public final Barrier imageBarrier;

  private ViewMadeWithSlopesBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView madeWithTextView, @NonNull MaterialTextView slopesTextView, @NonNull Barrier imageBarrier) {
    this.rootView = rootView;
    this.madeWithTextView = madeWithTextView;
    this.slopesTextView = slopesTextView;
    this.imageBarrier = imageBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMadeWithSlopesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused up front because bind casts the parent to ConstraintLayout and uses
    // it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_made_with_slopes, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMadeWithSlopesBinding bind(@NonNull View rootView) {
    int id;
    // With both texts present but the barrier missing, the block breaks after the third lookup and
    // the message names imageBarrier.
    missingId: {
      id = R.id.madeWithTextView;
      MaterialTextView madeWithTextView = ViewBindings.findChildViewById(rootView, id);
      if (madeWithTextView == null) {
        break missingId;
      }

      id = R.id.slopesTextView;
      MaterialTextView slopesTextView = ViewBindings.findChildViewById(rootView, id);
      if (slopesTextView == null) {
        break missingId;
      }

      id = R.id.imageBarrier;
      Barrier imageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (imageBarrier == null) {
        break missingId;
      }

      return new ViewMadeWithSlopesBinding((ConstraintLayout) rootView, madeWithTextView, slopesTextView, imageBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
