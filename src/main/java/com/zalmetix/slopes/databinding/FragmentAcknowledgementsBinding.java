/*
 * Binds an acknowledgements layout rooted in a CoordinatorLayout and pulls out the frame that
 * holds the content. bind requires a container and then a toolbar, keeps only the container, and
 * throws naming the first view that is missing.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.appbar.MaterialToolbar;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentAcknowledgementsBinding implements BindingHolder {
  public final CoordinatorLayout rootLayout;

  public final FrameLayout container;

  public FragmentAcknowledgementsBinding(CoordinatorLayout rootLayout,
      FrameLayout container) {
    this.rootLayout = rootLayout;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentAcknowledgementsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      // The toolbar must exist for binding to succeed, but no field keeps it.
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) AppUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than found, so only a CoordinatorLayout root is accepted.
      return new FragmentAcknowledgementsBinding((CoordinatorLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
