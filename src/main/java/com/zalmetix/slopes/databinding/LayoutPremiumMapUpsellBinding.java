/*
 * Binds an upsell layout: bind verifies that two image children and one MaterialTextView exist
 * under a ConstraintLayout root, then keeps the root and the text view in public final fields.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewFinder;

public final class LayoutPremiumMapUpsellBinding implements BindingHolder {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull MaterialTextView textView;

  public LayoutPremiumMapUpsellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull LayoutPremiumMapUpsellBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present, and no missing-ID message is
      // produced.
      ConstraintLayout view = (ConstraintLayout) rootView;
      id = R.id.image1;
      ImageView image1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new LayoutPremiumMapUpsellBinding(view, textView);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/textView, for the message; Resources.getResourceName throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
