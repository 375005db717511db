/*
 * Binds a ShapeClippingCardView that must contain a FrameLayout with id
 * epoxy_model_group_child_container. bind verifies the container but does not store it, so only
 * the card root is exposed.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.ShapeClippingCardView;

public final class ViewCardWrapperBinding implements ViewBinding {
  @NonNull
  public final ShapeClippingCardView rootView;

  public ViewCardWrapperBinding(@NonNull ShapeClippingCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.epoxy_model_group_child_container;
      FrameLayout epoxyModelGroupChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (epoxyModelGroupChildContainer == null) {
        break missingId;
      }

      // The root cast comes after the container check, so a missing container is reported before a
      // wrong root type would be. A root that is not a ShapeClippingCardView then throws
      // ClassCastException.
      return new ViewCardWrapperBinding((ShapeClippingCardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
