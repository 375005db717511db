package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import app.util2.AppUtils;
import com.zalmetix.slopes.ui.R;

import viewbinding.BindingHolder;

public final class ViewStatsScrollBinding implements BindingHolder {
  public final View rootView;

  public final LinearLayout containerView;

  public ViewStatsScrollBinding(View rootView, LinearLayout containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  /**
   * The only required child is statsContainer; if it is absent, the exception names that ID.
   */
  public static ViewStatsScrollBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.statsContainer;
      LinearLayout containerView = AppUtils.findViewByIdRecursive(view, id);
      if (containerView == null) {
        break missingId;
      }

      // The passed view becomes rootView as it is, whatever its own type.
      return new ViewStatsScrollBinding(view, containerView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
