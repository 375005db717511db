/*
 * Keeps just the LinearLayout root of the percentile legend, returned by getRoot as the override
 * of a_2's method; bind finds no child views, throws a NullPointerException labelled rootView when
 * given null and casts anything else to LinearLayout.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import f2.a_2;

public final class ViewNorvavexChartLegendPercentilesBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  public ViewNorvavexChartLegendPercentilesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartLegendPercentilesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNorvavexChartLegendPercentilesBinding((LinearLayout) rootView);
  }
}
