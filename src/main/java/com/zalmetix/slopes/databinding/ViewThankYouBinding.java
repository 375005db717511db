/*
 * Binds a thank-you layout that has no child views needing references, so the binding holds only
 * its root.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetix.slopes.R;

import androidx.viewbinding.ViewBinding;

public final class ViewThankYouBinding implements ViewBinding {
  public final View rootView;

  public ViewThankYouBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }


  /**

   * Inflates the layout's views into parent, which is their root (the layout is a merge), and
   * binds them.
   */
  public static ViewThankYouBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent rather than returned as a new root, so parent is
    // what gets bound.
    inflater.inflate(R.layout.view_thank_you, parent);
    return bind(parent);
  }

  public static ViewThankYouBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made, so any non-null view is accepted as the root.
    return new ViewThankYouBinding(rootView);
  }
}
