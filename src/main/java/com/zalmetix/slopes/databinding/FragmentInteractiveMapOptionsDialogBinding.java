/*
 * Checks that an inflated options-dialog layout with a ConstraintLayout root holds ten required
 * views, then wraps only the root in a binding. The bind method looks up the views one by one in a
 * fixed order. The first view not found ends the search and causes a NullPointerException that
 * names that view's resource. None of the views it finds is stored, so code holding this binding
 * reaches the layout only through rootView or getRoot.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.ViewLookup;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.MapOptionButtonView;
import com.zalmetix.slopes.ui.widget.MapStyleToggleView;
import com.zalmetix.slopes.ui.widget.SlopesSwitch;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentInteractiveMapOptionsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Takes only the root, so building the binding directly skips every presence check that bind
   * performs.
   */
  public FragmentInteractiveMapOptionsDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveMapOptionsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // All ten lookups must succeed, and the break means only the first absent view is reported
    // even when several are absent.
    missingId: {
      id = R.id.flipped_y;
      // Each cast to the expected widget class throws ClassCastException when the view under that
      // id has another class; a null result passes the cast and is caught by the check that
      // follows.
      MaterialCardView backgroundCard = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.duration_label;
      MaterialCardView card = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      SlopesSwitch optionCrowdDensitySwitch = (SlopesSwitch) ViewLookup.findChildViewById(rootView, id);
      if (optionCrowdDensitySwitch == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view4;
      MaterialTextView textCrowdDensitySwitch =
          (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textCrowdDensitySwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      SlopesSwitch textFilesSwitch = (SlopesSwitch) ViewLookup.findChildViewById(rootView, id);
      if (textFilesSwitch == null) {
        break missingId;
      }

      id = R.id.optionButtonOne;
      MapOptionButtonView textMapOptionFilter =
          (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (textMapOptionFilter == null) {
        break missingId;
      }

      id = R.id.masked;
      MapOptionButtonView textMapOptionDeleteAll =
          (MapOptionButtonView) ViewLookup.findChildViewById(rootView, id);
      if (textMapOptionDeleteAll == null) {
        break missingId;
      }

      id = R.id.material_clock_display_and_toggle;
      MapStyleToggleView textStyleToggle = (MapStyleToggleView) ViewLookup.findChildViewById(rootView, id);
      if (textStyleToggle == null) {
        break missingId;
      }

      id = R.id.material_clock_face;
      MaterialTextView textView = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is never looked up by id; it must itself be a ConstraintLayout or this cast
      // throws.
      return new FragmentInteractiveMapOptionsDialogBinding((ConstraintLayout) rootView);
    }
    // Only a break reaches this line, so id names the lookup that returned null. For example, if
    // R.id.firstSwitch is absent, the message names that entry and not any entry checked later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
