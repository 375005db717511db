/*
 * Gives typed access to the filter and sort buttons of a filters header row. bind looks up the
 * filter button and then the sort button by id. It throws with the name of the first one missing,
 * then casts the root to ConstraintLayout. getRoot returns that layout.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ItemPassValueFiltersHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton filterButton;

  public final MaterialButton sortButton;

  /**
   * Parameters follow the same order as the fields, filter then sort.
   */
  public ItemPassValueFiltersHeaderBinding(ConstraintLayout rootView,
      MaterialButton filterButton, MaterialButton sortButton) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemPassValueFiltersHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // Because filter is checked first, a layout missing both buttons reports filterButton.
      id = R.id.filterButton;
      MaterialButton filterButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      // Both buttons are non-null here, since a null from either lookup has already left the
      // block.
      return new ItemPassValueFiltersHeaderBinding((ConstraintLayout) rootView, filterButton,
          sortButton);
    }
    // The resource name comes from the root's Resources, so the id must belong to resources that
    // root can resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
