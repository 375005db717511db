/*
 * Wraps a dialog layout whose root is a FragmentContainerView and exposes only that root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import binding.BindingHolder;

public final class FragmentAccountDialogBinding implements BindingHolder {
  public final FragmentContainerView rootFragmentContainer;

  public FragmentAccountDialogBinding(FragmentContainerView rootFragmentContainer) {
    this.rootFragmentContainer = rootFragmentContainer;
  }

  @Override
  public final View getRoot() {
    return rootFragmentContainer;
  }

  public static FragmentAccountDialogBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A null root throws a NullPointerException labelled rootView before the cast is reached. A
    // root of another type throws ClassCastException.
    return new FragmentAccountDialogBinding((FragmentContainerView) rootView);
  }
}
