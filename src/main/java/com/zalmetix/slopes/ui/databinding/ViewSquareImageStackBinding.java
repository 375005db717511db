/*
 * Binds a ConstraintLayout holding three MaterialCardViews and three image views, exposed as
 * imageLayoutOne and imageViewOne through imageLayoutThree and imageViewThree. inflate attaches
 * the layout to a parent and passes that parent to bind, so the parent becomes the root and must
 * be a ConstraintLayout. bind looks up all six children, card then image for one, two and three.
 * It returns a binding with every reference or throws naming the first ID not found.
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
import com.zalmetix.slopes.ui.R;

public final class ViewSquareImageStackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView imageLayoutOne;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final MaterialCardView imageLayoutTwo;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final MaterialCardView imageLayoutThree;

  @NonNull
  public final ImageView imageViewThree;

  private ViewSquareImageStackBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView imageLayoutOne, @NonNull ImageView imageViewOne, @NonNull MaterialCardView imageLayoutTwo, @NonNull ImageView imageViewTwo, @NonNull MaterialCardView imageLayoutThree, @NonNull ImageView imageViewThree) {
    this.rootView = rootView;
    this.imageLayoutOne = imageLayoutOne;
    this.imageViewOne = imageViewOne;
    this.imageLayoutTwo = imageLayoutTwo;
    this.imageViewTwo = imageViewTwo;
    this.imageLayoutThree = imageLayoutThree;
    this.imageViewThree = imageViewThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSquareImageStackBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation. The two-argument inflate attaches the new views
    // under parent, and bind then treats parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_square_image_stack, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSquareImageStackBinding bind(@NonNull View rootView) {
    int id;
    // The lookups alternate card and image. So imageViewTwo is only reached after imageLayoutOne,
    // imageViewOne and imageLayoutTwo are found, and if it is missing the exception names
    // imageViewTwo even when the third pair is also absent.
    missingId: {
      id = R.id.imageLayoutOne;
      MaterialCardView imageLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutOne == null) {
        break missingId;
      }

      id = R.id.imageViewOne;
      ImageView imageViewOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOne == null) {
        break missingId;
      }

      id = R.id.imageLayoutTwo;
      MaterialCardView imageLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutTwo == null) {
        break missingId;
      }

      id = R.id.imageViewTwo;
      ImageView imageViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwo == null) {
        break missingId;
      }

      id = R.id.imageLayoutThree;
      MaterialCardView imageLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (imageLayoutThree == null) {
        break missingId;
      }

      id = R.id.imageViewThree;
      ImageView imageViewThree = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThree == null) {
        break missingId;
      }

      return new ViewSquareImageStackBinding((ConstraintLayout) rootView, imageLayoutOne, imageViewOne, imageLayoutTwo, imageViewTwo, imageLayoutThree, imageViewThree);
    }
    // getResourceName gives the full resource name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
