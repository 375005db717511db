/*
 * Gives typed access to a visited-places card: three count-info sections, each wrapped in its own
 * LayoutCountInfoBinding, and a recycler view. bind finds each count section's root by id and
 * immediately binds it with LayoutCountInfoBinding.bind, in the order first, second, third. It
 * then finds the recycler. It throws with the name of the first missing id, and the root is cast
 * to MaterialCardView.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.ui.databinding.LayoutCountInfoBinding;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ItemPlacesVisitedBinding implements ViewBinding {
  public final MaterialCardView rootView;

  /**
   * Each count-info field is a nested binding, so its text views are reached through that
   * binding's own fields.
   */
  public final LayoutCountInfoBinding firstCountInfo;

  public final EpoxyRecyclerView placesRecyclerView;

  public final LayoutCountInfoBinding secondCountInfo;

  public final LayoutCountInfoBinding thirdCountInfo;

  /**
   * The three count bindings come before the recycler here, the reverse of the field order, which
   * lists the recycler second.
   */
  public ItemPlacesVisitedBinding(MaterialCardView rootView,
      LayoutCountInfoBinding firstCountInfo,
      LayoutCountInfoBinding secondCountInfo,
      LayoutCountInfoBinding thirdCountInfo,
      EpoxyRecyclerView placesRecyclerView) {
    this.rootView = rootView;
    this.firstCountInfo = firstCountInfo;
    this.placesRecyclerView = placesRecyclerView;
    this.secondCountInfo = secondCountInfo;
    this.thirdCountInfo = thirdCountInfo;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemPlacesVisitedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.firstCountInfo;
      // Fetched as a plain View and not cast, because only the nested bind needs it.
      View firstCountInfo = LiftMatcher.findChildViewById(rootView, id);
      if (firstCountInfo == null) {
        break missingId;
      }
      // The nested bind runs before the next id is checked. A child missing inside the first
      // section therefore throws from LayoutCountInfoBinding before the second section or the
      // recycler is looked at.
      LayoutCountInfoBinding binding_firstCountInfo = LayoutCountInfoBinding.bind(firstCountInfo);

      id = R.id.secondCountInfo;
      View secondCountInfo = LiftMatcher.findChildViewById(rootView, id);
      if (secondCountInfo == null) {
        break missingId;
      }
      LayoutCountInfoBinding binding_secondCountInfo = LayoutCountInfoBinding.bind(secondCountInfo);

      id = R.id.thirdCountInfo;
      View thirdCountInfo = LiftMatcher.findChildViewById(rootView, id);
      if (thirdCountInfo == null) {
        break missingId;
      }
      LayoutCountInfoBinding binding_thirdCountInfo = LayoutCountInfoBinding.bind(thirdCountInfo);

      // The recycler is checked last, so it is found only after all three nested bindings have
      // been built.
      id = R.id.placesRecyclerView;
      EpoxyRecyclerView placesRecyclerView =
          (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
      if (placesRecyclerView == null) {
        break missingId;
      }

      // Reached only when all four lookups and the three nested binds have succeeded.
      return new ItemPlacesVisitedBinding((MaterialCardView) rootView, binding_firstCountInfo,
          binding_secondCountInfo, binding_thirdCountInfo, placesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
