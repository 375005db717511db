/*
 * Checks that an inflated layout holds its required views and wraps its root. bind looks up four
 * ids in turn under the given root: a primary and a secondary button, a subtitle text and a
 * benefits list. It stops at the first one that is missing. Only the root is kept, so callers
 * reach the children through getRoot.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutAccountRequiredBottomSheetDialogBinding implements BindingHolder {
  public final ConstraintLayout rootView;

  public LayoutAccountRequiredBottomSheetDialogBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutAccountRequiredBottomSheetDialogBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, so the
    // message below names it, e.g. "com.zalmetix.slopes:id/subtitle_1".
    missingId: {
      id = R.id.primary_action;
      if (((MaterialButton) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.secondary_action;
      if (((MaterialButton) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.subtitle_1;
      if (((MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      id = R.id.benefits_list;
      if (((LinearLayout) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      return new LayoutAccountRequiredBottomSheetDialogBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
