/*
 * Gives typed access to the filter button and title text of a header row. bind finds the button,
 * then the title, by id. It throws with the name of the first missing id, and otherwise wraps the
 * ConstraintLayout root. getRoot returns that root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemPassValueHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton filterButton;

  public final MaterialTextView titleText;

  public ItemPassValueHeaderBinding(ConstraintLayout rootView,
      MaterialButton filterButton, MaterialTextView titleText) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemPassValueHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // filterButton is looked up by passValueHeaderFilterButton, not by filterButton, which is
      // the id the separate filters header uses.
      id = R.id.passValueHeaderFilterButton;
      MaterialButton filterButton =
          (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // The title is found by titleText, the same id name the trip rows use. Each lookup searches
      // only within this rootView.
      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so neither field is null.
      return new ItemPassValueHeaderBinding((ConstraintLayout) rootView, filterButton,
          titleText);
    }
    // For example, if the title is absent, id still holds titleText here, and the exception names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
