// Generated-style view binding for item_resorts_map.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds a card whose root is a MaterialCardView; besides the root, the only view it exposes is the
 * FrameLayout with id mapView. The constructor is private, so inflate or bind must be used.
 */
public final class ItemResortsMapBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout mapView;

  private ItemResortsMapBinding(@NonNull MaterialCardView rootView, @NonNull FrameLayout mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResortsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResortsMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, the parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_resorts_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResortsMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only missing-view message bind can produce names mapView.
      id = R.id.mapView;
      FrameLayout mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The view passed in must be a MaterialCardView, or this cast throws ClassCastException
      // before any binding exists.
      return new ItemResortsMapBinding((MaterialCardView) rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
