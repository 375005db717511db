// Generated-style view binding for view_norvavex_chart_share.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the shareable chart: a LinearLayout root holding the header and plot as included layouts,
 * each turned into its own binding, so the whole tree is checked when this binds.
 */
public final class ViewNorvavexChartShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewNorvavexChartHeaderBinding header;

  @NonNull
  public final ViewNorvavexChartPlotBinding plot;

  private ViewNorvavexChartShareBinding(@NonNull LinearLayout rootView, @NonNull ViewNorvavexChartHeaderBinding header, @NonNull ViewNorvavexChartPlotBinding plot) {
    this.rootView = rootView;
    this.header = header;
    this.plot = plot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNorvavexChartShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNorvavexChartShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is done unattached; a true attachToParent then calls addView, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.view_norvavex_chart_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNorvavexChartShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Binding the header recursively binds latest and the four readings, so a view missing
      // anywhere in the header throws from inside this call with that deeper id, and plot is never
      // looked up.
      ViewNorvavexChartHeaderBinding header = ViewNorvavexChartHeaderBinding.bind(headerView);

      id = R.id.plot;
      View plotView = ViewBindings.findChildViewById(rootView, id);
      if (plotView == null) {
        break missingId;
      }
      ViewNorvavexChartPlotBinding plot = ViewNorvavexChartPlotBinding.bind(plotView);

      // Both subtrees are bound; the root cast requires a LinearLayout.
      return new ViewNorvavexChartShareBinding((LinearLayout) rootView, header, plot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
