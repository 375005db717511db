/*
 * Binds a layout with a CoordinatorLayout root that holds two list views and a search view. The
 * bind method looks up six views in a fixed order: app bar, collapsing toolbar, both lists, the
 * search view and a toolbar. It stops at the first one not found and throws a NullPointerException
 * that names its resource. Only the two lists and the search view are kept next to the root; the
 * other three are presence checks.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.ViewLookup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchView;

import binding.ViewBinding;

public final class FragmentResortsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The two lists are filled from R.id.firstRecyclerView and R.id.secondRecyclerView respectively,
   * so swapping those ids in the layout swaps these fields.
   */
  @NonNull
  public final EpoxyRecyclerView firstRecyclerView;

  @NonNull
  public final EpoxyRecyclerView secondRecyclerView;

  @NonNull
  public final SearchView searchView;

  public FragmentResortsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView firstRecyclerView, @NonNull EpoxyRecyclerView secondRecyclerView,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResortsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // An absent view breaks out of this block, leaving id at that view's id for the message built
    // after it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewLookup.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewLookup.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.firstRecyclerView;
      EpoxyRecyclerView firstRecyclerView = (EpoxyRecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.secondRecyclerView;
      EpoxyRecyclerView secondRecyclerView = (EpoxyRecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewLookup.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The toolbar is the last required view; bind fails without it even though the binding has
      // no toolbar field.
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, and the root must be a CoordinatorLayout or
      // the cast throws ClassCastException.
      return new FragmentResortsBinding((CoordinatorLayout) rootView, firstRecyclerView,
          secondRecyclerView, searchView);
    }
    // If getResourceName cannot resolve id, it throws Resources.NotFoundException, and that
    // exception surfaces instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
