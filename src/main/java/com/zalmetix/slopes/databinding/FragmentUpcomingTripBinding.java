/*
 * Binds the upcoming-trip screen's layout to typed fields: a CoordinatorLayout root holding a map
 * container, a map placeholder image, three floating action buttons and an Epoxy list. The inflate
 * overloads create the view tree from the layout resource and pass it to bind. bind looks up each
 * required child by id and either builds the binding or throws, naming the first id it could not
 * find. Fields are final and set once, so a binding always refers to one view tree.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentUpcomingTripBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton dimensionButton;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FloatingActionButton mapOptionsButton;

  @NonNull
  public final ImageView mapPlaceholderImageView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton upButton;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, which is what the
   * NonNull fields rely on.
   */
  private FragmentUpcomingTripBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton dimensionButton, @NonNull FrameLayout mapContainer,
      @NonNull FloatingActionButton mapOptionsButton, @NonNull ImageView mapPlaceholderImageView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull FloatingActionButton upButton) {
    this.rootView = rootView;
    this.dimensionButton = dimensionButton;
    this.mapContainer = mapContainer;
    this.mapOptionsButton = mapOptionsButton;
    this.mapPlaceholderImageView = mapPlaceholderImageView;
    this.recyclerView = recyclerView;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpcomingTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers that add getRoot() to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpcomingTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root, while
    // attachToRoot stays false. Attaching happens separately below, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_upcoming_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpcomingTripBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the id that was not found. Lookups run in declaration order and stop at the first
    // miss.
    missingId: {
      id = R.id.dimensionButton;
      FloatingActionButton dimensionButton = ViewBindings.findChildViewById(rootView, id);
      if (dimensionButton == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapOptionsButton;
      FloatingActionButton mapOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapOptionsButton == null) {
        break missingId;
      }

      id = R.id.mapPlaceholderImageView;
      ImageView mapPlaceholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (mapPlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.upButton;
      FloatingActionButton upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a CoordinatorLayout; any other root type
      // throws ClassCastException here.
      return new FragmentUpcomingTripBinding((CoordinatorLayout) rootView, dimensionButton,
          mapContainer, mapOptionsButton, mapPlaceholderImageView, recyclerView, upButton);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
