/*
 * Holds typed references to the views of a ConstraintLayout row: a MaterialCardView around an
 * image, a progress indicator, a right-side image button, and title and subtitle text views. The
 * static bind method builds an instance from an already inflated view. It looks up each required
 * child by id. It then either returns a binding whose getRoot yields the original root, or throws
 * naming the first id it could not find. Every field is final and set once by the constructor.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ItemSquareImageTwoLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final ImageButton rightAccessoryButton;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView titleView;

  public ItemSquareImageTwoLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView imageLayout, @NonNull ImageView imageView,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull ImageButton rightAccessoryButton, @NonNull MaterialTextView subtitleView,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.progressIndicator = progressIndicator;
    this.rightAccessoryButton = rightAccessoryButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareImageTwoLineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id just tried. For example, if imageLayout is found but imageView is not, id
    // equals R.id.imageView when the block exits, so the message names imageView.
    missingId: {
      id = R.id.imageLayout;
      MaterialCardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.rightAccessoryButton;
      ImageButton rightAccessoryButton = ViewBindings.findChildViewById(rootView, id);
      if (rightAccessoryButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // textContainer must be present for binding to succeed, but it is neither passed to the
      // constructor nor kept in a field.
      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException rather than with the missing-id error.
      return new ItemSquareImageTwoLineBinding((ConstraintLayout) rootView, imageLayout, imageView,
          progressIndicator, rightAccessoryButton, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
