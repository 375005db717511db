/*
 * Wraps an inflated redeem-code layout whose root must be a ConstraintLayout, and keeps typed
 * references to five of its children. The static bind method looks up six children by resource ID
 * in a fixed order and builds the binding from five of them. If a child is absent, it throws an
 * exception naming the first missing ID. Callers then read the public final fields and getRoot
 * instead of searching the view tree again.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentRedeemCodeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the child with ID ignoreButton.
   */
  @NonNull
  public final MaterialButton cancelButton;

  /**
   * Filled from the child with ID titleTextView, which bind passes as the last constructor
   * argument.
   */
  @NonNull
  public final MaterialTextView errorText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton redeemButton;

  /**
   * Filled from the child with ID description; bind passes that view into the constructor's
   * titleText position.
   */
  @NonNull
  public final MaterialTextView titleText;

  public FragmentRedeemCodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView titleText, @NonNull MaterialButton cancelButton,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton redeemButton,
      @NonNull MaterialTextView errorText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.redeemButton = redeemButton;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemCodeDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.description;
      MaterialTextView bodyText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.ignoreButton;
      MaterialButton cancelButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The image view must exist for bind to succeed, yet no field keeps it.
      ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) LiftMatcher.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.redeemButton;
      MaterialButton redeemButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView statusText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentRedeemCodeDialogBinding((ConstraintLayout) rootView, bodyText, cancelButton,
          progressBar, redeemButton, statusText);
    }
    // Reached only through a break, so id still holds the ID that failed; for example, if
    // progressBar and titleTextView are both missing, the walk stops at progressBar and reports
    // that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
