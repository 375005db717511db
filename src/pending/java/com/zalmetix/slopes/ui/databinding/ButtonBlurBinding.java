package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import eightbitlab.com.blurview.BlurView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * Holds the root view and its three required children, each found by id.
 */
public final class ButtonBlurBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final MaterialTextView textView;

  public ButtonBlurBinding(@NonNull View rootView, @NonNull BlurView blurView,
      @NonNull ImageView iconImageView, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.iconImageView = iconImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBlurBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves id naming the first child not found.
    // The exception reports that name.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = (BlurView) AppUtils.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ButtonBlurBinding(rootView, blurView, iconImageView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child fails at once with NullPointerException instead of giving a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
