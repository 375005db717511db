/*
 * Holds typed references to the claim-pass dialog's buttons, progress bar and message, bound from
 * a ConstraintLayout root. bind checks five IDs in turn and throws naming the first one that is
 * absent. One of them, an image, is required but not stored, so the holder carries four child
 * views plus the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentClaimPassDialogBinding implements BindingHolder {
  public final ConstraintLayout rootLayout;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final ProgressBar progressBar;

  public final MaterialTextView messageText;

  public FragmentClaimPassDialogBinding(ConstraintLayout rootLayout,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      ProgressBar progressBar, MaterialTextView messageText) {
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentClaimPassDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.primaryButton;
      MaterialButton primaryButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.primaryButton);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.secondaryButton);
      if (secondaryButton == null) {
        break missingId;
      }

      // The image is required for binding even though no field holds it. It is checked after both
      // buttons, so a missing button is reported ahead of it.
      id = R.id.sparkImage;
      ImageView sparkImage = (ImageView) AppUtils.findViewByIdRecursive(rootView, R.id.sparkImage);
      if (sparkImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) AppUtils.findViewByIdRecursive(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.messageText;
      MaterialTextView messageText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, R.id.messageText);
      if (messageText == null) {
        break missingId;
      }

      // The argument order matches the field order, with the checked image skipped between
      // secondaryButton and progressBar.
      return new FragmentClaimPassDialogBinding((ConstraintLayout) rootView, primaryButton,
          secondaryButton, progressBar, messageText);
    }
    // id holds the last ID assigned before the break. For example, a missing progress bar, with
    // every earlier view present, yields a message ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
