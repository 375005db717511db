/*
 * Holds only the LinearLayout root of the legend-lines layout and returns it from getRoot, an
 * override of a_2's method; bind searches no children, rejects a null view with a
 * NullPointerException naming rootView and casts any other view.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import f2.a_2;

public final class ViewNorvavexChartLegendLinesBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  public ViewNorvavexChartLegendLinesBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartLegendLinesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNorvavexChartLegendLinesBinding((LinearLayout) rootView);
  }
}
