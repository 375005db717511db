/*
 * Binds the photos carousel layout, whose root must be a CoordinatorLayout, and keeps its
 * ViewPager and MaterialToolbar. bind checks the app bar, the pager and the toolbar in that order.
 * It throws on the first one missing, naming its resource, and the app bar is required even though
 * it is not stored.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.zalmetix.slopes.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class FragmentPhotosCarouselBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ViewPager pager;

  public final MaterialToolbar toolbar;

  public FragmentPhotosCarouselBinding(CoordinatorLayout rootView,
      ViewPager pager, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentPhotosCarouselBinding bind(View rootView) {
    // Leaving the block by break keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) LiftMatcher.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) LiftMatcher.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only pager and toolbar are passed on. A root that is not a CoordinatorLayout fails here
      // with ClassCastException.
      return new FragmentPhotosCarouselBinding((CoordinatorLayout) rootView, pager, toolbar);
    }
    // This point is reached only through a break, so id holds the first ID whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
