/*
 * Wraps an inflated layout with a ConstraintLayout root once bind has confirmed that the infoText,
 * descriptionText and valueText children are present; the resulting binding exposes only the root
 * through getRoot.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewFinder;

public final class LayoutPlacesVisitedInfoBinding implements BindingHolder {
  public final @NonNull ConstraintLayout rootView;

  public LayoutPlacesVisitedInfoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * Checks the three IDs in the order infoText, descriptionText, valueText, so when several are
   * absent the exception names the earliest of them. The root is cast to ConstraintLayout only
   * after all three are found, so a root of another type passes the checks and then fails with
   * ClassCastException.
   */
  public static @NonNull LayoutPlacesVisitedInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.infoText;
      MaterialTextView infoText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      MaterialTextView descriptionText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.valueText;
      MaterialTextView valueText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new LayoutPlacesVisitedInfoBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
