// Generated-style view binding for fragment_norvavex_chart.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the root LinearLayout, a toolbar and three included sub-layouts, each wrapped in its own
 * binding. The constructor is private, so instances come only from bind.
 */
public final class FragmentNorvavexChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewNorvavexChartHeaderBinding header;

  @NonNull
  public final ViewNorvavexChartPlotBinding plot;

  /**
   * This is the only optional view. bind stores null here when the layout has no brand view, so
   * callers must null-check it before use.
   */
  @Nullable
  public final ViewNorvavexBrandBinding brand;

  private FragmentNorvavexChartBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ViewNorvavexChartHeaderBinding header, @NonNull ViewNorvavexChartPlotBinding plot, @Nullable ViewNorvavexBrandBinding brand) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.header = header;
    this.plot = plot;
    this.brand = brand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNorvavexChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and then adds the view by hand, because LayoutInflater returns the
   * parent instead of the new view when asked to attach, and bind needs the new root. When
   * attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static FragmentNorvavexChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_norvavex_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNorvavexChartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so breaking out of this block leaves id on the view that
    // was missing. For example, a tree with a toolbar but no header ends with id equal to
    // R.id.header, and the exception names that view.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ViewNorvavexChartHeaderBinding header = ViewNorvavexChartHeaderBinding.bind(headerView);

      id = R.id.plot;
      View plotView = ViewBindings.findChildViewById(rootView, id);
      if (plotView == null) {
        break missingId;
      }
      ViewNorvavexChartPlotBinding plot = ViewNorvavexChartPlotBinding.bind(plotView);

      id = R.id.brand;
      View brandView = ViewBindings.findChildViewById(rootView, id);
      // A missing brand view never breaks out of the block, so its absence is not an error.
      ViewNorvavexBrandBinding brand = brandView == null ? null : ViewNorvavexBrandBinding.bind(brandView);

      // The cast requires the root passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentNorvavexChartBinding((LinearLayout) rootView, toolbar, header, plot, brand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
