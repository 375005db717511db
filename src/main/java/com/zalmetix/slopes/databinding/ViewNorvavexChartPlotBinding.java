// Generated-style view binding for view_norvavex_chart_plot.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartView;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the plot container, a FrameLayout root under which bind finds the chart, a progress
 * indicator and a message area with its text and retry button.
 */
public final class ViewNorvavexChartPlotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's NorvavexChartView, so a view with id chart of another class makes bind
   * throw ClassCastException at its assignment.
   */
  @NonNull
  public final NorvavexChartView chart;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialButton retryButton;

  private ViewNorvavexChartPlotBinding(@NonNull FrameLayout rootView, @NonNull NorvavexChartView chart, @NonNull CircularProgressIndicator progress, @NonNull LinearLayout messageContainer, @NonNull MaterialTextView messageText, @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.chart = chart;
    this.progress = progress;
    this.messageContainer = messageContainer;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartPlotBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNorvavexChartPlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a true attachToParent then calls addView, so it needs a non-null
    // parent, while the parent also provides layout params for the root.
    View root = inflater.inflate(R.layout.view_norvavex_chart_plot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNorvavexChartPlotBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order chart, progress, messageContainer, messageText, retryButton, each
    // setting id first; the first null breaks out with id still holding that view's id, so a
    // layout lacking only retryButton reports retryButton.
    missingId: {
      id = R.id.chart;
      NorvavexChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; any other root type throws ClassCastException here
      // even though every child was found.
      return new ViewNorvavexChartPlotBinding((FrameLayout) rootView, chart, progress, messageContainer, messageText, retryButton);
    }
    // Only reached through a break, so id is always the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
