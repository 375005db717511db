package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import app.util2.AppUtils;
import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.BindingHolder;

/**
 * An icon and two text views, all required.
 */
public final class ViewStatLabelBinding implements BindingHolder {
  public final View rootView;

  public final ImageView iconView;

  public final MaterialTextView typeView;

  public final MaterialTextView valueView;

  public ViewStatLabelBinding(View rootView, ImageView iconView, MaterialTextView typeView,
      MaterialTextView valueView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.typeView = typeView;
    this.valueView = valueView;
  }

  public static ViewStatLabelBinding bind(View view) {
    int id;
    // Icon, type and value are looked up in that order; the first one absent stops the rest and is
    // the one named in the exception.
    missingId: {
      id = R.id.statLabelIcon;
      ImageView iconView = AppUtils.findViewByIdRecursive(view, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.statLabelType;
      MaterialTextView typeView = AppUtils.findViewByIdRecursive(view, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.statLabelValue;
      MaterialTextView valueView = AppUtils.findViewByIdRecursive(view, id);
      if (valueView == null) {
        break missingId;
      }

      return new ViewStatLabelBinding(view, iconView, typeView, valueView);
    }
    // A missing view throws NullPointerException instead of yielding a binding with null fields.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
