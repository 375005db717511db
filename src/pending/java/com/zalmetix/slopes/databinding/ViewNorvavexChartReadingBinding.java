package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

/**
 * One reading cell with a depth label and a value. Used four times by the header, so a change here
 * affects every reading.
 */
public final class ViewNorvavexChartReadingBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialTextView depthText;

  @NonNull
  public final MaterialTextView valueText;

  public ViewNorvavexChartReadingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView depthText, @NonNull MaterialTextView valueText) {
    this.rootView = rootView;
    this.depthText = depthText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartReadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.depthText;
      MaterialTextView depthText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (depthText == null) {
        break missingId;
      }

      id = R.id.valueText;
      MaterialTextView valueText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ViewNorvavexChartReadingBinding((LinearLayout) rootView, depthText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
