/*
 * Wraps a legend layout by its LinearLayout root alone, exposed through getRoot, which overrides
 * a_2's method; bind looks up no child views, throws a NullPointerException naming rootView for a
 * null view and otherwise casts it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import f2.a_2;

public final class ViewNorvavexChartLegendBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  public ViewNorvavexChartLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNorvavexChartLegendBinding((LinearLayout) rootView);
  }
}
