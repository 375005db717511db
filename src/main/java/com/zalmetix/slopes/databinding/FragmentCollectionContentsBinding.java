/*
 * Binds a collection contents screen rooted in a CoordinatorLayout and exposes its Epoxy recycler
 * view and toolbar. bind requires an app bar layout, the recycler view and the toolbar, in that
 * order. It throws naming the first one absent and keeps every view except the app bar layout.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentCollectionContentsBinding implements BindingHolder {
  public final CoordinatorLayout rootLayout;

  public final EpoxyRecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  public FragmentCollectionContentsBinding(CoordinatorLayout rootLayout,
      EpoxyRecyclerView recyclerView, MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentCollectionContentsBinding bind(View rootView) {
    int id;
    missingId: {
      // The app bar layout is checked first and only for presence. Its absence is reported even
      // when the other two views are also missing.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) AppUtils.findViewByIdRecursive(rootView, R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) AppUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast succeeds only for a CoordinatorLayout. Otherwise a ClassCastException
      // follows, after all three lookups have passed.
      return new FragmentCollectionContentsBinding((CoordinatorLayout) rootView, recyclerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
