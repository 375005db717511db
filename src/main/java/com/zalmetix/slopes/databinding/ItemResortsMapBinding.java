package com.zalmetix.slopes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the resorts map card. It exposes only the MaterialCardView root.
 */
public final class ItemResortsMapBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  public ItemResortsMapBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * mapView is required, but it is checked and then dropped. Leaving it out of the layout still
   * makes bind throw.
   */
  @NonNull
  public static ItemResortsMapBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.mapView;
      ImageView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast to MaterialCardView runs only after mapView is found.
      return new ItemResortsMapBinding((MaterialCardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
