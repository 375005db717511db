package com.zalmetix.slopes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the emergency-call row. Only phoneNumberTextView is kept, but the label and the icon must
 * also be present for bind to succeed.
 */
public final class ItemResortEmergencyCallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView phoneNumberTextView;

  public ItemResortEmergencyCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView phoneNumberTextView) {
    this.rootView = rootView;
    this.phoneNumberTextView = phoneNumberTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Checks callLabelTextView, iconImageView and phoneNumberTextView in that order. The first
   * absent one is named in the NullPointerException, and the root must be a ConstraintLayout.
   */
  @NonNull
  public static ItemResortEmergencyCallBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.callLabelTextView;
      MaterialTextView callLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (callLabelTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.phoneNumberTextView;
      MaterialTextView phoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      return new ItemResortEmergencyCallBinding((ConstraintLayout) rootView, phoneNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
