/*
 * Holds the root ConstraintLayout of an integration header row and two icons found inside it. bind
 * checks three ids in order and keeps two of the views as fields. It throws a NullPointerException
 * naming the first absent id. getRoot returns the same layout that bind was called with.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

public final class ItemIntegrationHeaderBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  public ItemIntegrationHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon) {
    this.rootLayout = rootLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemIntegrationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // inwardArrowIcon must exist for bind to succeed, though no field keeps it. It is checked
      // first, so its absence is reported ahead of the others.
      id = R.id.inwardArrowIcon;
      ImageView arrowIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.primaryIcon;
      ImageView firstIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.timeIcon;
      ImageView secondIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemIntegrationHeaderBinding((ConstraintLayout) rootView, firstIcon, secondIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
