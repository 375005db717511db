/*
 * Binds a MaterialCardView that must contain a LinearLayout with id
 * epoxy_model_group_child_container. That container is checked only for presence and type and is
 * not kept; the binding exposes just the card through rootView and getRoot.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewCardGroupBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  public ViewCardGroupBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the container is absent, the break leads to a NullPointerException naming this id.
      id = R.id.epoxy_model_group_child_container;
      LinearLayout epoxyModelGroupChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (epoxyModelGroupChildContainer == null) {
        break missingId;
      }

      return new ViewCardGroupBinding((MaterialCardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
