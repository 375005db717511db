/*
 * Gives typed access to the description text and link button of an info row. bind first requires a
 * FrameLayout container, then the description, then the button. It throws with the name of the
 * first id that is missing. The container is checked but not kept, and the root is cast to
 * ConstraintLayout.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemOsmInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView descriptionText;

  public final MaterialButton linkButton;

  /**
   * The button comes before the description here, the reverse of the field order.
   */
  public ItemOsmInfoBinding(ConstraintLayout rootView, MaterialButton linkButton,
      MaterialTextView descriptionText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.linkButton = linkButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemOsmInfoBinding bind(View rootView) {
    int id;
    missingId: {
      // The FrameLayout with id imageLayout must be present, but it is not stored.
      id = R.id.imageLayout;
      FrameLayout osmContainer = (FrameLayout) LiftMatcher.findChildViewById(rootView, id);
      if (osmContainer == null) {
        break missingId;
      }

      // descriptionText comes from the view with id countInfo1.
      id = R.id.countInfo1;
      MaterialTextView descriptionText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.linkButton;
      MaterialButton linkButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      // Arguments follow the constructor order, with linkButton ahead of descriptionText.
      return new ItemOsmInfoBinding((ConstraintLayout) rootView, linkButton, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
