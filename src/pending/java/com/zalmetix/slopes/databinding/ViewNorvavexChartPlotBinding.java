package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

/**
 * Holds the chart, its legend, and the loading, status and retry views that share one FrameLayout
 * root.
 */
public final class ViewNorvavexChartPlotBinding implements a_2 {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NorvavexChartView chartView;

  @NonNull
  public final LinearLayout legendLayout;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialTextView statusText;

  public ViewNorvavexChartPlotBinding(@NonNull FrameLayout rootView,
      @NonNull NorvavexChartView chartView, @NonNull LinearLayout legendLayout,
      @NonNull MaterialTextView statusText, @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.legendLayout = legendLayout;
    this.loadingIndicator = loadingIndicator;
    this.retryButton = retryButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartPlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chartView;
      NorvavexChartView chartView = (NorvavexChartView) LiftMatcher.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.legendLayout;
      LinearLayout legendLayout = (LinearLayout) LiftMatcher.findChildViewById(rootView, id);
      if (legendLayout == null) {
        break missingId;
      }

      // statusText is bound from messageText, the same ID that ViewSosStatusBinding uses for
      // noteText.
      id = R.id.messageText;
      MaterialTextView statusText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CircularProgressIndicator loadingIndicator =
          (CircularProgressIndicator) LiftMatcher.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new ViewNorvavexChartPlotBinding((FrameLayout) rootView, chartView, legendLayout,
          statusText, loadingIndicator, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
