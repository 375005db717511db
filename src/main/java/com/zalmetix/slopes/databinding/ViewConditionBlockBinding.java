/*
 * Binds a condition block made of a header row, an icon, two texts and a footer row: bind finds
 * five required children below the root, throws naming the first absent one, and otherwise stores
 * all five with the root in public final fields. The root is kept uncast as a View.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewFinder;

public final class ViewConditionBlockBinding implements BindingHolder {
  public final @NonNull View rootView;

  public final @NonNull LinearLayout headerLayout;

  public final @NonNull ImageView iconView;

  /**
   * Filled from R.id.captionText; the field name does not match the layout ID.
   */
  public final @NonNull MaterialTextView titleText;

  /**
   * Filled from R.id.primaryText.
   */
  public final @NonNull MaterialTextView valueText;

  public final @NonNull LinearLayout footerLayout;

  public ViewConditionBlockBinding(@NonNull View rootView, @NonNull LinearLayout headerLayout,
      @NonNull ImageView iconView, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView valueText, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.valueText = valueText;
    this.footerLayout = footerLayout;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * Child IDs are checked header, icon, caption, primary, footer; with iconView and footerLayout
   * both missing, the throw names iconView because the block breaks before reaching the footer
   * lookup. Since titleText and valueText share a type, the constructor call must keep the
   * captionText view before the primaryText view.
   */
  public static @NonNull ViewConditionBlockBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.captionText;
      MaterialTextView titleText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.primaryText;
      MaterialTextView valueText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new ViewConditionBlockBinding(rootView, headerLayout, iconView, titleText, valueText,
          footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
