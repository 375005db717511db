package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * This layout has no child views to look up, so the binding holds only its root.
 */
public final class ViewThankYouBinding implements ViewBinding {
  public final View rootView;

  public ViewThankYouBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewThankYouBinding bind(View rootView) {
    // This explicit check replaces the child lookup as the only validation done on bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewThankYouBinding(rootView);
  }
}
