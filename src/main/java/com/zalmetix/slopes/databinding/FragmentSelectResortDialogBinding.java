/*
 * Wraps an inflated view tree rooted at a CoordinatorLayout, looking up four required children by
 * id and keeping three of them (two EpoxyRecyclerViews and a SearchView) as public fields. bind
 * checks the children in a fixed order and throws a NullPointerException naming the first one
 * whose lookup returns null. getRoot hands back the root given to the constructor.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import f2.a_2;

public final class FragmentSelectResortDialogBinding implements a_2 {
  public final CoordinatorLayout rootView;

  public final EpoxyRecyclerView resortList;

  public final SearchView searchView;

  public final EpoxyRecyclerView searchResultsList;

  public FragmentSelectResortDialogBinding(CoordinatorLayout rootView,
      EpoxyRecyclerView resortList, SearchView searchView,
      EpoxyRecyclerView searchResultsList) {
    this.rootView = rootView;
    this.resortList = resortList;
    this.searchView = searchView;
    this.searchResultsList = searchResultsList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentSelectResortDialogBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.resortList;
      EpoxyRecyclerView resortList = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
      if (resortList == null) {
        break missingId;
      }

      // The SearchBar under R.id.missingId must be found for bind to succeed, but no field keeps
      // it.
      id = R.id.missingId;
      SearchBar searchBar = (SearchBar) LiftMatcher.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) LiftMatcher.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The view under R.id.selectEpoxyRecyclerView3 becomes searchResultsList.
      id = R.id.selectEpoxyRecyclerView3;
      EpoxyRecyclerView searchResultsList = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      return new FragmentSelectResortDialogBinding((CoordinatorLayout) rootView,
          resortList, searchView, searchResultsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
