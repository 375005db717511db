/*
 * Binds a reactivation upsell dialog layout, rooted in a ConstraintLayout, to one text view and
 * one button. bind requires six children, found in order, and throws a NullPointerException naming
 * the first one missing. Only the button and one text view reach the constructor, which stores
 * them in final fields.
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

public final class FragmentRecordingReactivateUpsellDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final MaterialButton button;

  /**
   * Parameters come button first, then textView, the reverse of the field order; bind passes them
   * in this order.
   */
  public FragmentRecordingReactivateUpsellDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull MaterialTextView textView) {
    this.root = rootView;
    this.textView = textView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRecordingReactivateUpsellDialogBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the message after a break names it.
    int id;
    missingId: {
      id = R.id.directText;
      // This text view only has to exist. The textView field is filled from textView3, found under
      // R.id.screen.
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, R.id.directText);
      if (textView == null) {
        break missingId;
      }

      id = R.id.month_navigation_bar;
      // ivCover, ivWatermark and trialEnabledView are required but not kept in any field.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.month_navigation_bar);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.reportWatermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, R.id.reportWatermark);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.screen;
      MaterialTextView textView3 = ViewBindings.findChildViewById(rootView, R.id.screen);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.unknown;
      LinearLayout trialEnabledView = ViewBindings.findChildViewById(rootView, R.id.unknown);
      if (trialEnabledView == null) {
        break missingId;
      }

      id = R.id.zoomButton;
      // The button field is the view under R.id.zoomButton.
      MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.zoomButton);
      if (button == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, and the arguments follow the constructor's
      // button-then-text order.
      return new FragmentRecordingReactivateUpsellDialogBinding((ConstraintLayout) rootView,
          button, textView3);
    }
    // Only a break reaches this point; it names the missing resource and throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
