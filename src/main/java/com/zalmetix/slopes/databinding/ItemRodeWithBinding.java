/*
 * Binds a card row whose root is a MaterialCardView and whose single required child is an
 * EpoxyRecyclerView with id recycler_view. bind looks the child up under the root and either
 * builds the binding from both views or throws, so a returned binding never holds a null list.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ItemRodeWithBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public ItemRodeWithBinding(@NonNull MaterialCardView rootView,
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
  public static ItemRodeWithBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // Reaching this return skips the error path; every break lands on the throw below.
      return new ItemRodeWithBinding((MaterialCardView) rootView, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
