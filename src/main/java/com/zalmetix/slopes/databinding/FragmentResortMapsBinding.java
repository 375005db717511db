/*
 * Binds an inflated layout with a CoordinatorLayout root to its app bar, HackyViewPager and
 * toolbar. bind looks up the three children by id in that order, returns a binding only when all
 * are found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import viewutil.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalmetix.slopes.ui.util.HackyViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import viewbinding.ViewBinding;

public final class FragmentResortMapsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HackyViewPager viewPager;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentResortMapsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull HackyViewPager viewPager,
      @NonNull MaterialToolbar toolbar) {
    this.root = rootView;
    this.appBar = appBar;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentResortMapsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name the one that caused the break.
    int id;
    missingId: {
      id = R.id.trailPrimaryCard;
      AppBarLayout appBar = (AppBarLayout) LiftMatcher.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      HackyViewPager viewPager = (HackyViewPager) LiftMatcher.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // first.
      return new FragmentResortMapsBinding((CoordinatorLayout) rootView, appBar, viewPager,
          toolbar);
    }
    // If viewPager is missing, id still equals R.id.viewPager here, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
