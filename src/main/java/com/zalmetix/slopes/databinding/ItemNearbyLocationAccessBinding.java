// Generated-style view binding for item_nearby_location_access.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Binds the nearby-location-access card layout to its root card and its single button. Callers get
 * an instance through inflate or bind, never through the constructor.
 */
public final class ItemNearbyLocationAccessBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * The constructor is private, so inflate and bind are the only ways to create an instance.
   */
  private ItemNearbyLocationAccessBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemNearbyLocationAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearbyLocationAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own root.
    // Attaching happens only through the explicit addView that follows when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_nearby_location_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing button still throws even though the root may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemNearbyLocationAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      // ViewBindings.findChildViewById searches the root's child views for the id and returns null
      // when nothing matches, which sends control to the error path below.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, which is also the type getRoot returns.
      return new ItemNearbyLocationAccessBinding((MaterialCardView) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
