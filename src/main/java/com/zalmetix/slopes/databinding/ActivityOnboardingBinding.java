/*
 * Gives typed access to an onboarding layout whose root view is itself a FragmentContainerView.
 * bind checks the root for null and wraps it, without looking up any child views.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import binding.BindingHolder;

public final class ActivityOnboardingBinding implements BindingHolder {
  public final FragmentContainerView rootFragmentContainer;

  public final FragmentContainerView fragmentContainer;

  public ActivityOnboardingBinding(FragmentContainerView rootFragmentContainer,
      FragmentContainerView fragmentContainer) {
    this.rootFragmentContainer = rootFragmentContainer;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public final View getRoot() {
    return rootFragmentContainer;
  }

  public static ActivityOnboardingBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is searched: fragmentContainer is the root itself, so both fields hold the same
    // view. A root of any other type fails the cast.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;
    return new ActivityOnboardingBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
