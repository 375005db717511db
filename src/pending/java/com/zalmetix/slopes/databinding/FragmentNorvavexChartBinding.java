package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

/**
 * Binding for the norvavex chart; header, plot and brand are nested bindings, and title and brand
 * may be null.
 */
public final class FragmentNorvavexChartBinding implements a_2 {
  public final LinearLayout rootView;

  public final ViewNorvavexBrandBinding brandBinding;

  public final ViewNorvavexChartHeaderBinding headerBinding;

  public final ViewNorvavexChartPlotBinding plotBinding;

  public final MaterialTextView titleText;

  public final MaterialToolbar toolbar;

  public FragmentNorvavexChartBinding(LinearLayout rootView,
      ViewNorvavexChartHeaderBinding headerBinding,
      ViewNorvavexChartPlotBinding plotBinding, MaterialTextView titleText,
      MaterialToolbar toolbar, ViewNorvavexBrandBinding brandBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.plotBinding = plotBinding;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.brandBinding = brandBinding;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Header, plot and toolbar are required; title and brand are looked up without a check.
   */
  public static FragmentNorvavexChartBinding bind(View rootView) {
    // id holds the required view being looked up, so a missing one can be reported by name;
    // the title text and brand views are optional and may be null.
    int id;
    missingId: {
      id = 2131362449;
      View headerBinding = LiftMatcher.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs only after the header view is found, so its own missing-view checks
      // apply to that subtree.
      ViewNorvavexChartHeaderBinding binding_headerBinding = ViewNorvavexChartHeaderBinding.bind(headerBinding);

      id = 2131363013;
      View plotBinding = LiftMatcher.findChildViewById(rootView, id);
      if (plotBinding == null) {
        break missingId;
      }
      ViewNorvavexChartPlotBinding binding_plotBinding = ViewNorvavexChartPlotBinding.bind(plotBinding);

      // Looked up directly with no id assignment, so its absence never throws and the field stays
      // null.
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, 2131363318);

      id = 2131363450;
      MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Brand is optional: the nested binding is built only when the view exists, otherwise null.
      View brandBinding = LiftMatcher.findChildViewById(rootView, 2131363451);
      ViewNorvavexBrandBinding binding_brandBinding = brandBinding != null ? ViewNorvavexBrandBinding.bind(brandBinding) : null;

      // Callers must null-check titleText and brandBinding before use.
      return new FragmentNorvavexChartBinding((LinearLayout) rootView, binding_headerBinding,
          binding_plotBinding, titleText, toolbar, binding_brandBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
