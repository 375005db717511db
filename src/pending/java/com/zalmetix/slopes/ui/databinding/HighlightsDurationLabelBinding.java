package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * Both text views are required children of the root.
 */
public final class HighlightsDurationLabelBinding implements BindingHolder {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialTextView labelTextView;

  @NonNull
  public final MaterialTextView valueTextView;

  public HighlightsDurationLabelBinding(@NonNull View rootView,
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
  public static HighlightsDurationLabelBinding bind(@NonNull View rootView) {
    int id;
    // labelTextView is checked first. If both are absent, the exception names labelTextView only.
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

      return new HighlightsDurationLabelBinding(rootView, labelTextView,
          valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Never returns null. Either a complete binding is returned or this throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
