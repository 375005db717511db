/*
 * Binds the places search dialog layout, either from a fresh inflation or from an existing view.
 * inflate builds the view tree and then delegates to bind. bind requires the container, the
 * recycler view, the search bar and the search view in that order and throws with the name of the
 * first one missing. The binding keeps the container, the Epoxy recycler view and the search view,
 * plus the CoordinatorLayout root.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import androidx.viewbinding.ViewBinding;

public final class FragmentPlacesSearchDialogBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final FrameLayout container;

  public final EpoxyRecyclerView recyclerView;

  public final SearchView searchView;

  public FragmentPlacesSearchDialogBinding(CoordinatorLayout rootView,
      FrameLayout container, EpoxyRecyclerView recyclerView,
      SearchView searchView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  public static FragmentPlacesSearchDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false lets parent supply the layout parameters without adding
    // the view. Adding happens below only when asked, so the binding's root is the inflated layout
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_places_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPlacesSearchDialogBinding bind(View rootView) {
    // Leaving the block by break keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) LiftMatcher.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      // The search bar must exist for bind to succeed, but it is not stored in the binding.
      SearchBar searchBar = (SearchBar) LiftMatcher.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) LiftMatcher.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a CoordinatorLayout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new FragmentPlacesSearchDialogBinding((CoordinatorLayout) rootView, container,
          recyclerView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
