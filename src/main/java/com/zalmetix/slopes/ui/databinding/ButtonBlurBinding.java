/*
 * Gives typed access to a button layout made of a blur view, an icon and a text view inside a
 * ConstraintLayout root. inflate attaches the layout's views to the given parent and binds that
 * parent, so the parent itself becomes the root.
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
import eightbitlab.com.blurview.BlurView;

public final class ButtonBlurBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final MaterialTextView textView;

  private ButtonBlurBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView, @NonNull ImageView iconImageView, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.iconImageView = iconImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBlurBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, this inflate attaches the views to it; bind then casts the parent to
    // ConstraintLayout, so any other parent type fails with ClassCastException.
    inflater.inflate(R.layout.button_blur, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonBlurBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view: if blurView is
    // found but iconImageView is not, the exception text gives the iconImageView resource name.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ButtonBlurBinding((ConstraintLayout) rootView, blurView, iconImageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
