/*
 * Holds an EpoxyRecyclerView inside a MaterialCardView root for the app's BindingHolder interface;
 * bind finds the list by ID and throws with its resource name if it is absent.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.ui.R;
import com.google.android.material.card.MaterialCardView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ItemCardViewBinding implements BindingHolder {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public ItemCardViewBinding(@NonNull MaterialCardView rootView,
      @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      // The cast expects the view with this ID to be an EpoxyRecyclerView.
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) AppUtils.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only reached when the list was found; a root that is not a MaterialCardView fails this
      // cast with ClassCastException.
      return new ItemCardViewBinding((MaterialCardView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
