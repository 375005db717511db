/*
 * Gives typed access to the title text, subtitle text and content frame of a trip row layout. The
 * static bind method looks up each child by resource id in a fixed order and builds the binding
 * only when all three are found. If one is missing it throws, naming the first id that was not
 * found. getRoot hands back the ConstraintLayout the binding was built from.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemLogbookTripBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  /**
   * The parameters come in a different order from the fields, subtitle before title and the frame
   * last, so callers must follow this signature rather than the field order.
   */
  public ItemLogbookTripBinding(ConstraintLayout rootView, MaterialTextView subtitleText,
      MaterialTextView titleText, FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemLogbookTripBinding bind(View rootView) {
    int id;
    // A null lookup leaves this labelled block with id still holding the id that was just
    // searched, so the code after the block reports the first missing view.
    missingId: {
      id = R.id.subtitleText;
      MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = (FrameLayout) LiftMatcher.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here with a
      // ClassCastException rather than the missing-view error.
      return new ItemLogbookTripBinding((ConstraintLayout) rootView, subtitleText, titleText,
          contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
