/*
 * Gives typed access to the three views of a trip itinerary item: a dots indicator, a title and a
 * ViewPager2. Every inflation of R.layout.item_trip_itinerary goes through bind. bind checks each
 * view by id in a fixed order and builds the binding only when all three are present.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.DotsIndicatorView;
import com.google.android.material.textview.MaterialTextView;

@SuppressWarnings("unused")
public final class ItemTripItineraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicatorView dotsIndicatorView;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final ViewPager2 viewPager;

  private ItemTripItineraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicatorView dotsIndicatorView, @NonNull MaterialTextView titleView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsIndicatorView = dotsIndicatorView;
    this.titleView = titleView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here; attaching happens separately and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_trip_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripItineraryBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out of this block with id still set to the view that was not found, so the
    // error below names the first absent view in lookup order: dots indicator, title, then pager.
    missingId: {
      id = R.id.dotsIndicatorView;
      DotsIndicatorView dotsIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicatorView == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top-level view is a ConstraintLayout, otherwise a
      // ClassCastException is thrown here.
      return new ItemTripItineraryBinding((ConstraintLayout) rootView, dotsIndicatorView, titleView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
