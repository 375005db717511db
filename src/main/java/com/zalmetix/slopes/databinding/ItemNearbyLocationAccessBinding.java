package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Only the root is kept. The button is found and checked, but not stored.
 */
public final class ItemNearbyLocationAccessBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public ItemNearbyLocationAccessBinding(MaterialCardView rootView,
      MaterialButton requestGpsButton) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * bind still throws if the button ID is absent, even though the binding keeps no reference to
   * it.
   */
  public static ItemNearbyLocationAccessBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362074;
      MaterialButton requestGpsButton =
          (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (requestGpsButton == null) {
        break missingId;
      }

      return new ItemNearbyLocationAccessBinding((MaterialCardView) rootView, requestGpsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
