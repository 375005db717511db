/*
 * Inflates the resorts search layout and exposes its recycler view, search view and toolbar as
 * typed fields, so callers don't look them up repeatedly. Both inflate overloads create the view
 * tree, optionally add it to a parent, then hand the root to bind. bind finds each child by id and
 * throws if any is absent. The root must be a CoordinatorLayout, because bind casts it and getRoot
 * returns it as that type.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentResortsSearchBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final EpoxyRecyclerView resortsSearchRecyclerView;

  public final SearchView searchView;

  public final MaterialToolbar toolbar;

  private FragmentResortsSearchBinding(CoordinatorLayout rootView,
      EpoxyRecyclerView resortsSearchRecyclerView, SearchView searchView,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.resortsSearchRecyclerView = resortsSearchRecyclerView;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static FragmentResortsSearchBinding inflate(LayoutInflater inflater) {
    // With no parent, nothing is attached and the returned root stands alone.
    return inflate(inflater, null, false);
  }

  public static FragmentResortsSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root rather than the
    // parent; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_resorts_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentResortsSearchBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path, with id still
    // holding the id that was not found; for example, if searchView is absent, id equals
    // R.id.searchView on exit.
    missingId: {
      id = R.id.resortsSearchRecyclerView;
      EpoxyRecyclerView resortsSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resortsSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast fails with ClassCastException if
      // the root is not a CoordinatorLayout.
      return new FragmentResortsSearchBinding((CoordinatorLayout) rootView,
          resortsSearchRecyclerView, searchView, toolbar);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
