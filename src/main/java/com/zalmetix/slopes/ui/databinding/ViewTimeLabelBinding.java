/*
 * Confirms that a view contains the four time-label children, looked up through
 * AppUtils.findViewByIdRecursive, and wraps the view without keeping references to those children.
 * There is no inflate step here; bind expects an already built view.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import app.util2.AppUtils;
import com.zalmetix.slopes.ui.R;

import viewbinding.BindingHolder;

public final class ViewTimeLabelBinding implements BindingHolder {
  /**
   * The only view kept; children must be found again from it when needed.
   */
  public final View rootView;

  public ViewTimeLabelBinding(View rootView) {
    this.rootView = rootView;
  }

  public static ViewTimeLabelBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.timeLabelCircle;
      // A null result counts as missing; ids are checked in this fixed order and the first miss
      // stops the checks.
      if (AppUtils.findViewByIdRecursive(view, id) == null) {
        break missingId;
      }

      id = R.id.timeLabelSubtext;
      if (AppUtils.findViewByIdRecursive(view, id) == null) {
        break missingId;
      }

      id = R.id.timeLabelText;
      if (AppUtils.findViewByIdRecursive(view, id) == null) {
        break missingId;
      }

      id = R.id.timeLabelValue;
      if (AppUtils.findViewByIdRecursive(view, id) == null) {
        break missingId;
      }

      // No cast is applied, so the root may be any View type.
      return new ViewTimeLabelBinding(view);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
