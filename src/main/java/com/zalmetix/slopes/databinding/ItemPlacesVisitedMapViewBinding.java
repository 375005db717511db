/*
 * Binds a list-item layout with a MaterialCardView root that holds three count-info blocks, a
 * frame, an image and a list. The bind method looks up six children in a fixed order. Each of the
 * three count-info views is wrapped at once by LayoutCountInfoBinding.bind, so the nested bindings
 * are built during this bind. The first child that is not found ends bind with a
 * NullPointerException that names its id. When all six are found, every lookup result, or its
 * nested binding, is stored alongside the root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.ViewLookup;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.ui.databinding.LayoutCountInfoBinding;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import binding.ViewBinding;

public final class ItemPlacesVisitedMapViewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Holds nested bindings for the count-info views, in this order: R.id.infoTab, R.id.countInfo1,
   * R.id.countInfo2.
   */
  @NonNull
  public final LayoutCountInfoBinding countInfo;

  @NonNull
  public final LayoutCountInfoBinding countInfo1;

  @NonNull
  public final LayoutCountInfoBinding countInfo2;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  public ItemPlacesVisitedMapViewBinding(@NonNull MaterialCardView rootView,
      @NonNull LayoutCountInfoBinding countInfo, @NonNull LayoutCountInfoBinding countInfo1,
      @NonNull LayoutCountInfoBinding countInfo2, @NonNull FrameLayout frameLayout,
      @NonNull ShapeableImageView imageView, @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.countInfo = countInfo;
    this.countInfo1 = countInfo1;
    this.countInfo2 = countInfo2;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlacesVisitedMapViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // A null lookup breaks out of this block before the matching nested bind runs, so a nested
    // binding is built only for a view that was found.
    missingId: {
      id = R.id.infoTab;
      View countInfo = ViewLookup.findChildViewById(rootView, id);
      if (countInfo == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown by this nested bind leaves this
      // method before those lookups and before the missing-view message here.
      LayoutCountInfoBinding binding_countInfo = LayoutCountInfoBinding.bind(countInfo);

      id = R.id.countInfo1;
      View countInfo1 = ViewLookup.findChildViewById(rootView, id);
      if (countInfo1 == null) {
        break missingId;
      }
      LayoutCountInfoBinding binding_countInfo1 = LayoutCountInfoBinding.bind(countInfo1);

      id = R.id.countInfo2;
      View countInfo2 = ViewLookup.findChildViewById(rootView, id);
      if (countInfo2 == null) {
        break missingId;
      }
      LayoutCountInfoBinding binding_countInfo2 = LayoutCountInfoBinding.bind(countInfo2);

      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The image view is looked up under R.id.material_clock_display and must be a
      // ShapeableImageView, or the cast throws ClassCastException.
      id = R.id.material_clock_display;
      ShapeableImageView imageView = (ShapeableImageView) ViewLookup.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placesVisitedMapViewRecyclerView;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast, and the three nested bindings are
      // passed in the same order they were built.
      return new ItemPlacesVisitedMapViewBinding((MaterialCardView) rootView, binding_countInfo,
          binding_countInfo1, binding_countInfo2, frameLayout, imageView, recyclerView);
    }
    // Reached only through a break, with id still set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
