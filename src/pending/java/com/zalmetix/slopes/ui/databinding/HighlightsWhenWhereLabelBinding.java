package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * Label and value text views must both be present under the root.
 */
public final class HighlightsWhenWhereLabelBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialTextView labelTextView;

  @NonNull
  public final MaterialTextView valueTextView;

  public HighlightsWhenWhereLabelBinding(@NonNull View rootView,
      @NonNull MaterialTextView labelTextView, @NonNull MaterialTextView valueTextView) {
    this.rootView = rootView;
    this.labelTextView = labelTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightsWhenWhereLabelBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which id is reported. labelTextView is reported before
    // valueTextView.
    missingId: {
      id = R.id.labelTextView;
      MaterialTextView labelTextView = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      MaterialTextView valueTextView = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      return new HighlightsWhenWhereLabelBinding(rootView, labelTextView,
          valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Never hands back a binding with a null child. It throws instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
