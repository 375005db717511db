/*
 * Binds a heart-rate-zone row. bind finds an icon and three text views under the root, in the
 * order icon, title, subtitle, value, and returns them as typed fields. If any is absent, id still
 * holds that view's id and bind throws a NullPointerException carrying its resource name. The root
 * itself must be a ConstraintLayout, or the final cast fails.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutHeartRateZoneBinding implements BindingHolder {
  public final ConstraintLayout rootView;

  public final ImageView icon;

  public final MaterialTextView title;

  public final MaterialTextView subtitle;

  public final MaterialTextView value;

  /**
   * Fields are assigned directly from the arguments, with no null checks here, so a direct caller
   * skips the checks that bind makes.
   */
  public LayoutHeartRateZoneBinding(ConstraintLayout rootView, ImageView icon,
      MaterialTextView title, MaterialTextView subtitle, MaterialTextView value) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.value = value;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutHeartRateZoneBinding bind(View rootView) {
    int id;
    // The order matters only for the error: with both title and value missing, the message names
    // title, the first one checked.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.value;
      MaterialTextView value = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new LayoutHeartRateZoneBinding((ConstraintLayout) rootView, icon, title, subtitle,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
