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

/**
 * Typed, non-null view references for the recording maps trial upsell dialog. Instances exist only
 * after bind has found every required view.
 */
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
    int id;
    missingId: {
      id = 2131362323;
      MaterialTextView firstTextView = ViewBindings.findChildViewById(rootView, 2131362323);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131362760;
      // The images and the layout below are checked for presence only. Removing any of them from
      // the layout makes bind throw.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, 2131362760);
      if (ivCover == null) {
        break missingId;
      }

      id = 2131363085;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, 2131363085);
      if (ivWatermark == null) {
        break missingId;
      }

      id = 2131363095;
      MaterialTextView secondTextView = ViewBindings.findChildViewById(rootView, 2131363095);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131363142;
      MaterialButton button = ViewBindings.findChildViewById(rootView, 2131363142);
      if (button == null) {
        break missingId;
      }

      id = 2131363160;
      MaterialTextView thirdTextView = ViewBindings.findChildViewById(rootView, 2131363160);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131363521;
      LinearLayout trialEnabledView = ViewBindings.findChildViewById(rootView, 2131363521);
      if (trialEnabledView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout. It is reached
      // only when all lookups passed.
      return new FragmentRecordingMapsTrialUpsellDialogBinding((ConstraintLayout) rootView,
          firstTextView, secondTextView, button, thirdTextView);
    }
    // Reports the id assigned just before the failed lookup, converted to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
