package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * Label and value text views are both required.
 */
public final class HighlightsStatLabelBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialTextView labelTextView;

  @NonNull
  public final MaterialTextView valueTextView;

  public HighlightsStatLabelBinding(@NonNull View rootView,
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
  public static HighlightsStatLabelBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so breaking out reports the first view that is missing,
    // with label checked before value.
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

      return new HighlightsStatLabelBinding(rootView, labelTextView,
          valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing either text view fails here with NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
