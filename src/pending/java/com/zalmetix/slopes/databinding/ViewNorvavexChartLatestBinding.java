package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

/**
 * Holds the latest norvavex value card. The field names do not match their IDs, so check the
 * mapping before renaming.
 */
public final class ViewNorvavexChartLatestBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView labelText;

  @NonNull
  public final MaterialTextView unitText;

  @NonNull
  public final MaterialTextView valueText;

  public ViewNorvavexChartLatestBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView labelText, @NonNull View divider,
      @NonNull MaterialTextView valueText, @NonNull MaterialTextView unitText) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelText = labelText;
    this.unitText = unitText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartLatestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelText;
      MaterialTextView labelText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.latestDivider;
      View divider = LiftMatcher.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // valueText comes from latestValue, while unitText below comes from the valueText ID.
      // Swapping these swaps what each field shows.
      id = R.id.latestValue;
      MaterialTextView valueText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.valueText;
      MaterialTextView unitText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new ViewNorvavexChartLatestBinding((LinearLayout) rootView, labelText, divider,
          valueText, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
