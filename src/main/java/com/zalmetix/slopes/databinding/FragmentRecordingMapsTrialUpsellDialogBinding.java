/*
 * Binds a trial upsell dialog layout, rooted in a ConstraintLayout, to three text views and one
 * button. bind checks seven children in order and throws a NullPointerException naming the first
 * one it cannot find. It keeps only four of them, and two images and a LinearLayout are required
 * without being stored. The constructor then saves the cast root and the four views in final
 * fields.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.R;

public final class FragmentRecordingMapsTrialUpsellDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView firstTextView;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialTextView thirdTextView;

  /**
   * The three MaterialTextView parameters are matched by position only. In bind's call, first
   * comes from R.id.endText, second from R.id.resortsText and third from R.id.screen.
   */
  public FragmentRecordingMapsTrialUpsellDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView firstTextView, @NonNull MaterialTextView secondTextView,
      @NonNull MaterialButton button, @NonNull MaterialTextView thirdTextView) {
    this.root = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.button = button;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRecordingMapsTrialUpsellDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a failed lookup leaves its own ID here for the message.
    int id;
    // A break from this block bypasses the constructor and leads to the exception.
    missingId: {
      id = R.id.endText;
      MaterialTextView firstTextView = ViewBindings.findChildViewById(rootView, R.id.endText);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.month_navigation_bar;
      // ivCover, ivWatermark and trialEnabledView must exist for bind to succeed but are not
      // passed on.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.month_navigation_bar);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.reportWatermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, R.id.reportWatermark);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.resortsText;
      MaterialTextView secondTextView = ViewBindings.findChildViewById(rootView, R.id.resortsText);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.saveButton2;
      // The single button field is the view under R.id.saveButton2.
      MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.saveButton2);
      if (button == null) {
        break missingId;
      }

      id = R.id.screen;
      MaterialTextView thirdTextView = ViewBindings.findChildViewById(rootView, R.id.screen);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.unknown;
      LinearLayout trialEnabledView = ViewBindings.findChildViewById(rootView, R.id.unknown);
      if (trialEnabledView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another type throws ClassCastException.
      return new FragmentRecordingMapsTrialUpsellDialogBinding((ConstraintLayout) rootView,
          firstTextView, secondTextView, button, thirdTextView);
    }
    // Turns the failed int ID into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
