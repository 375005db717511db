/*
 * Binds an account remaining-passes row with a ConstraintLayout root. bind requires pillView,
 * labelText, subtitleText and titleText, and passes only pillView and labelText to the
 * constructor. The binding itself keeps only the root.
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

public final class ItemAccountRemainingPassesBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Takes pillView and labelText but stores only the root, which getRoot returns.
   */
  public ItemAccountRemainingPassesBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull PillBackgroundView pillView, @NonNull MaterialTextView labelText) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAccountRemainingPassesBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    missingId: {
      id = R.id.pillView;
      PillBackgroundView pillView = AppUtils.findViewByIdRecursive(rootView, id);
      if (pillView == null) {
        break missingId;
      }

      id = R.id.labelText;
      MaterialTextView labelText = AppUtils.findViewByIdRecursive(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // subtitleText and titleText below must exist for bind to return but are only checked for
      // presence.
      id = R.id.subtitleText;
      MaterialTextView subtitleText = AppUtils.findViewByIdRecursive(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = AppUtils.findViewByIdRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new ItemAccountRemainingPassesBinding((ConstraintLayout) rootView, pillView,
          labelText);
    }
    // If pillView is present but labelText is absent, the message names labelText, because that
    // was the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
