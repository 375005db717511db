/*
 * Wraps a view tree rooted at a NestedScrollView, keeping two buttons, a close image button, two
 * text views and two included sub-layouts wrapped by ViewSosLocationBinding and
 * ViewSosStatusBinding. bind checks seven children in order and throws a NullPointerException
 * naming the first id whose lookup returns null. Each nested bind runs as soon as its include is
 * found, so an exception from one stops this bind before later ids are checked.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import f2.a_2;

public final class FragmentSosRecordingDialogBinding implements a_2 {
  public final NestedScrollView rootView;

  public final ImageButton closeButton;

  public final MaterialButton firstButton;

  public final MaterialTextView statusText;

  public final MaterialButton secondButton;

  public final MaterialTextView messageText;

  public final ViewSosLocationBinding locationBinding;

  public final ViewSosStatusBinding statusBinding;

  /**
   * Two MaterialButtons and two MaterialTextViews sit in positions the compiler can't tell apart.
   * Reordering them here or in bind's call would silently swap firstButton with secondButton or
   * statusText with messageText.
   */
  public FragmentSosRecordingDialogBinding(NestedScrollView rootView,
      MaterialButton firstButton, ImageButton closeButton,
      ViewSosLocationBinding locationBinding, MaterialTextView statusText,
      MaterialButton secondButton, MaterialTextView messageText,
      ViewSosStatusBinding statusBinding) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.closeButton = closeButton;
    this.locationBinding = locationBinding;
    this.statusText = statusText;
    this.secondButton = secondButton;
    this.messageText = messageText;
    this.statusBinding = statusBinding;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentSosRecordingDialogBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.firstButton;
      MaterialButton firstButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = (ImageButton) LiftMatcher.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Includes are found as plain Views and then handed to their own binding class, which binds
      // that sub-tree.
      id = R.id.locationBinding;
      View locationBinding = LiftMatcher.findChildViewById(rootView, id);
      if (locationBinding == null) {
        break missingId;
      }
      ViewSosLocationBinding binding_locationBinding = ViewSosLocationBinding.bind(locationBinding);

      id = R.id.statusText;
      MaterialTextView statusText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // R.id.primaryIcon is read as a MaterialButton and stored as secondButton; R.id.status
      // likewise supplies statusBinding.
      id = R.id.primaryIcon;
      MaterialButton secondButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      MaterialTextView messageText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.status;
      View statusBinding = LiftMatcher.findChildViewById(rootView, id);
      if (statusBinding == null) {
        break missingId;
      }
      ViewSosStatusBinding binding_statusBinding = ViewSosStatusBinding.bind(statusBinding);

      // The cast requires the root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentSosRecordingDialogBinding((NestedScrollView) rootView, firstButton,
          closeButton, binding_locationBinding, statusText, secondButton, messageText,
          binding_statusBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
