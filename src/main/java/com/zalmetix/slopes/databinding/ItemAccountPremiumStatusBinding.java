/*
 * Binds an account premium status row with a ConstraintLayout root. bind requires statusText,
 * statusDetailText, pillView and titleText to be present, then builds a binding that stores only
 * the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.PillBackgroundView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class ItemAccountPremiumStatusBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Receives three child views alongside the root but stores only the root, so getRoot is the
   * single view this binding exposes.
   */
  public ItemAccountPremiumStatusBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView statusText, @NonNull MaterialTextView statusDetailText,
      @NonNull PillBackgroundView pillView) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAccountPremiumStatusBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.statusText;
      MaterialTextView statusText = AppUtils.findViewByIdRecursive(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.statusDetailText;
      MaterialTextView statusDetailText = AppUtils.findViewByIdRecursive(rootView, id);
      if (statusDetailText == null) {
        break missingId;
      }

      id = R.id.pillView;
      PillBackgroundView pillView = AppUtils.findViewByIdRecursive(rootView, id);
      if (pillView == null) {
        break missingId;
      }

      // titleText is required but, unlike the other three, not handed to the constructor.
      id = R.id.titleText;
      MaterialTextView titleText = AppUtils.findViewByIdRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new ItemAccountPremiumStatusBinding((ConstraintLayout) rootView, statusText, statusDetailText, pillView);
    }
    // id still holds whichever of the four ids failed first, in the order statusText,
    // statusDetailText, pillView, titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
