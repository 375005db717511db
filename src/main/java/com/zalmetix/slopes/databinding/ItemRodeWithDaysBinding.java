/*
 * Binds a card holding three included count-info layouts and an EpoxyRecyclerView. bind walks the
 * required children in a fixed order: each include is located by its id under the root and then
 * handed to LayoutCountInfoBinding.bind to build its nested binding, and the recycler view is
 * located last. The first child not found stops the walk, and its id becomes the message of a
 * NullPointerException.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.databinding.LayoutCountInfoBinding;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ItemRodeWithDaysBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LayoutCountInfoBinding firstCountInfo;

  @NonNull
  public final LayoutCountInfoBinding secondCountInfo;

  @NonNull
  public final LayoutCountInfoBinding thirdCountInfo;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public ItemRodeWithDaysBinding(@NonNull MaterialCardView rootView,
      @NonNull LayoutCountInfoBinding firstCountInfo,
      @NonNull LayoutCountInfoBinding secondCountInfo,
      @NonNull LayoutCountInfoBinding thirdCountInfo, @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstCountInfo = firstCountInfo;
    this.secondCountInfo = secondCountInfo;
    this.thirdCountInfo = thirdCountInfo;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRodeWithDaysBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error below.
    int id;
    missingId: {
      View firstCountInfo = LiftMatcher.findChildViewById(rootView, R.id.first_count_info);
      if (firstCountInfo == null) {
        id = R.id.first_count_info;
        break missingId;
      }
      // The include is bound as soon as it is found, so if the nested bind throws, it does so
      // before second_count_info and the later children are looked up.
      LayoutCountInfoBinding binding_firstCountInfo = LayoutCountInfoBinding.bind(firstCountInfo);

      View secondCountInfo = LiftMatcher.findChildViewById(rootView, R.id.second_count_info);
      if (secondCountInfo == null) {
        id = R.id.second_count_info;
        break missingId;
      }
      LayoutCountInfoBinding binding_secondCountInfo = LayoutCountInfoBinding.bind(secondCountInfo);

      View thirdCountInfo = LiftMatcher.findChildViewById(rootView, R.id.third_count_info);
      if (thirdCountInfo == null) {
        id = R.id.third_count_info;
        break missingId;
      }
      LayoutCountInfoBinding binding_thirdCountInfo = LayoutCountInfoBinding.bind(thirdCountInfo);

      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // All three nested bindings share one type, so swapping any two arguments still compiles and
      // silently swaps the matching fields; keep them in first, second, third order.
      return new ItemRodeWithDaysBinding((MaterialCardView) rootView, binding_firstCountInfo,
          binding_secondCountInfo, binding_thirdCountInfo, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
