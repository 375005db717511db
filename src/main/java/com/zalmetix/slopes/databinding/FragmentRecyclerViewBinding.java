/*
 * Binds a list screen layout, rooted in a CoordinatorLayout, to its Epoxy recycler view and
 * toolbar. bind requires four children, found in order, and throws a NullPointerException naming
 * the first one that is absent. The app bar and collapsing toolbar are checked but not stored. The
 * constructor keeps the cast root, the list and the toolbar.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.zalmetix.slopes.R;

public final class FragmentRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentRecyclerViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull MaterialToolbar toolbar) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentRecyclerViewBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID, so the failure message names the missing child.
    int id;
    missingId: {
      id = R.id.avatar;
      // The app bar and collapsing toolbar must exist for bind to succeed, but neither is passed
      // to the constructor.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, R.id.contentPanel);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      // The recyclerView field comes from R.id.rvList.
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.rvList);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root, otherwise a ClassCastException is raised after
      // all lookups have passed.
      return new FragmentRecyclerViewBinding((CoordinatorLayout) rootView, recyclerView, toolbar);
    }
    // Resolves the failed ID to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
