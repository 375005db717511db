/*
 * Binds a walkway search row on a LinearLayout root, finding its location view and name text by id
 * and throwing with the first id that returns null.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemWalkwayBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final SearchRowLocationView locationView;

  /**
   * Filled from the child with id titleText, not an id named nameText.
   */
  public final MaterialTextView nameText;

  public ItemWalkwayBinding(LinearLayout rootView,
      SearchRowLocationView locationView, MaterialTextView nameText) {
    this.rootView = rootView;
    this.locationView = locationView;
    this.nameText = nameText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run locationView then titleText; id holds whichever was tried last, so a null result
   * is reported under that id.
   */
  public static ItemWalkwayBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.locationView;
      SearchRowLocationView locationView = (SearchRowLocationView) LiftMatcher.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView nameText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if it is another view type.
      return new ItemWalkwayBinding((LinearLayout) rootView, locationView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
