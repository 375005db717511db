/*
 * Binds a map option button whose root is a MaterialCardView containing a BlurView, a
 * ConstraintLayout, an image, a text view and a premium badge image. This binding also offers
 * inflate, which inflates the layout straight into the given parent and then binds the parent
 * itself, so the parent serves as the root. Both paths end in bind, which throws a
 * NullPointerException naming the first missing id. The constructor is private, so bind is the
 * only way to get an instance.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;
import eightbitlab.com.blurview.BlurView;

public final class ViewMapOptionButtonBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, and exposed only through getRoot, whose return type is
   * narrowed to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final ImageView premiumBadge;

  private ViewMapOptionButtonBinding(@NonNull MaterialCardView rootView, @NonNull BlurView blurView, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull MaterialTextView textView, @NonNull ImageView premiumBadge) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.premiumBadge = premiumBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapOptionButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_map_option_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMapOptionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five ids are checked in the order blurView, constraintLayout, imageView, textView,
      // premiumBadge; a missing blurView stops bind before any other child is searched.
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.premiumBadge;
      ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      return new ViewMapOptionButtonBinding((MaterialCardView) rootView, blurView, constraintLayout, imageView, textView, premiumBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
