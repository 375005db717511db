package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

/**
 * secondButton is bound from R.id.secondaryButton. Every other field matches its own ID.
 */
public final class FragmentAddFriendDialogBinding implements BindingHolder {
  public final ConstraintLayout rootLayout;

  public final MaterialButton firstButton;

  public final MaterialTextView titleText;

  public final AvatarImageView avatarImage;

  public final MaterialButton secondButton;

  public final ProgressBar progressBar;

  public final MaterialTextView messageText;

  public FragmentAddFriendDialogBinding(ConstraintLayout rootLayout,
      MaterialButton firstButton, MaterialTextView titleText,
      AvatarImageView avatarImage, MaterialButton secondButton,
      ProgressBar progressBar, MaterialTextView messageText) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.secondButton = secondButton;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentAddFriendDialogBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null the exception names that
    // view. Checking stops at the first missing view.
    missingId: {
      id = R.id.firstButton;
      MaterialButton firstButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.firstButton);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      AvatarImageView avatarImage = (AvatarImageView) AppUtils.findViewByIdRecursive(rootView, R.id.avatarImage);
      if (avatarImage == null) {
        break missingId;
      }

      // The field name and the ID differ here. Renaming either one must keep them paired.
      id = R.id.secondaryButton;
      MaterialButton secondButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.secondaryButton);
      if (secondButton == null) {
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

      // Parameters are positional, and two are MaterialButton and two are MaterialTextView.
      // Swapping firstButton with secondButton, or titleText with messageText, still compiles but
      // binds the wrong views.
      return new FragmentAddFriendDialogBinding((ConstraintLayout) rootView, firstButton,
          titleText, avatarImage, secondButton, progressBar, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
