/*
 * Wraps the main screen layout, whose root is a FrameLayout, in a holder of typed view references
 * that bind fills from an inflated root. bind looks up five views in a fixed order, stops at the
 * first one that is absent and throws an exception naming its resource. Four of the five are kept
 * in fields, and getRoot returns the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentContainerView;

import com.zalmetix.slopes.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ActivityMainBinding implements BindingHolder {
  public final FrameLayout rootLayout;

  public final BottomNavigationView bottomNavigation;

  public final FrameLayout container;

  public final ImageView imageView;

  public final ExtendedFloatingActionButton extendedFab;

  public ActivityMainBinding(FrameLayout rootLayout,
      BottomNavigationView bottomNavigation, FrameLayout container,
      ImageView imageView, ExtendedFloatingActionButton extendedFab) {
    this.rootLayout = rootLayout;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.imageView = imageView;
    this.extendedFab = extendedFab;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Field names differ from the IDs they come from: container comes from R.id.mapContainer,
   * imageView from R.id.mapView and extendedFab from R.id.toolbarFab. When changing the layout,
   * search it by ID rather than by field name.
   */
  public static ActivityMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) AppUtils.findViewByIdRecursive(rootView, R.id.bottomNavigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout container = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, R.id.mapContainer);
      if (container == null) {
        break missingId;
      }

      id = R.id.mapView;
      ImageView imageView = (ImageView) AppUtils.findViewByIdRecursive(rootView, R.id.mapView);
      if (imageView == null) {
        break missingId;
      }

      // The fragment container is checked only for presence: binding fails without it, yet no
      // field keeps it.
      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = (FragmentContainerView) AppUtils.findViewByIdRecursive(rootView, R.id.navHostFragment);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbarFab;
      ExtendedFloatingActionButton toolbarFab = (ExtendedFloatingActionButton) AppUtils.findViewByIdRecursive(rootView, R.id.toolbarFab);
      if (toolbarFab == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a FrameLayout therefore fails with
      // ClassCastException, and only after every lookup has passed.
      return new ActivityMainBinding((FrameLayout) rootView, bottomNavigation, container,
          imageView, toolbarFab);
    }
    // getResourceName turns the saved ID into its full package:type/entry name. For example, a
    // missing bottom navigation view gives a message ending in id/bottomNavigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
