package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;

import f2.a_2;

/**
 * Joins header and plot includes into one root, for example a share image. Both nested bindings
 * must succeed.
 */
public final class ViewNorvavexChartShareBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewNorvavexChartHeaderBinding headerSection;

  @NonNull
  public final ViewNorvavexChartPlotBinding plotSection;

  public ViewNorvavexChartShareBinding(@NonNull LinearLayout rootView,
      @NonNull ViewNorvavexChartHeaderBinding headerSection,
      @NonNull ViewNorvavexChartPlotBinding plotSection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.plotSection = plotSection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerSection;
      View headerSection = LiftMatcher.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      ViewNorvavexChartHeaderBinding binding_headerSection = ViewNorvavexChartHeaderBinding.bind(headerSection);

      id = R.id.plotSection;
      View plotSection = LiftMatcher.findChildViewById(rootView, id);
      if (plotSection == null) {
        break missingId;
      }
      ViewNorvavexChartPlotBinding binding_plotSection = ViewNorvavexChartPlotBinding.bind(plotSection);

      return new ViewNorvavexChartShareBinding((LinearLayout) rootView, binding_headerSection,
          binding_plotSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
