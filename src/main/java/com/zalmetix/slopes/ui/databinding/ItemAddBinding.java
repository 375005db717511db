/*
 * Holds the action button and title of an add row under a ConstraintLayout root, for the app's
 * BindingHolder interface; bind looks up both children and throws with the resource name of the
 * first one missing.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ItemAddBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialTextView titleView;

  public ItemAddBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull MaterialTextView titleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search, so if the action button is found but the title is not, the
      // message names titleView.
      id = R.id.actionButton;
      MaterialButton actionButton = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only with both children found; the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ItemAddBinding((ConstraintLayout) rootView, actionButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
