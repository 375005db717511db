/*
 * Collects the change-password screen's views from a CoordinatorLayout root: three password
 * inputs, a save button, a scroll view and a toolbar. bind looks up nine IDs in a fixed order and
 * pairs each input with its surrounding TextInputLayout. It throws naming the first missing ID.
 * The three layouts must exist but are not kept, and getRoot returns the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.zalmetix.slopes.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentChangePasswordBinding implements BindingHolder {
  public final CoordinatorLayout rootLayout;

  public final TextInputEditText currentPasswordInput;

  public final TextInputEditText newPasswordInput;

  public final MaterialButton saveButton;

  public final TextInputEditText confirmPasswordInput;

  public final NestedScrollView scrollView;

  public final MaterialToolbar toolbar;

  public FragmentChangePasswordBinding(CoordinatorLayout rootLayout,
      TextInputEditText currentPasswordInput,
      TextInputEditText newPasswordInput, MaterialButton saveButton,
      TextInputEditText confirmPasswordInput, NestedScrollView scrollView,
      MaterialToolbar toolbar) {
    this.rootLayout = rootLayout;
    this.currentPasswordInput = currentPasswordInput;
    this.newPasswordInput = newPasswordInput;
    this.saveButton = saveButton;
    this.confirmPasswordInput = confirmPasswordInput;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentChangePasswordBinding bind(View rootView) {
    int id;
    missingId: {
      // Each TextInputLayout is checked just before its input. When both are absent, the error
      // names the layout, not the input.
      id = R.id.currentPasswordLayout;
      TextInputLayout currentPasswordLayout = (TextInputLayout) AppUtils.findViewByIdRecursive(rootView, R.id.currentPasswordLayout);
      if (currentPasswordLayout == null) {
        break missingId;
      }

      id = R.id.currentPasswordInput;
      TextInputEditText currentPasswordInput = (TextInputEditText) AppUtils.findViewByIdRecursive(rootView, R.id.currentPasswordInput);
      if (currentPasswordInput == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      TextInputLayout newPasswordLayout = (TextInputLayout) AppUtils.findViewByIdRecursive(rootView, R.id.newPasswordLayout);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      TextInputEditText newPasswordInput = (TextInputEditText) AppUtils.findViewByIdRecursive(rootView, R.id.newPasswordInput);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, R.id.saveButton);
      if (saveButton == null) {
        break missingId;
      }

      // The confirm pair is searched after the save button. If the button and the confirm field
      // are both missing, the error reports the save button.
      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = (TextInputLayout) AppUtils.findViewByIdRecursive(rootView, R.id.confirmPasswordLayout);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInput;
      TextInputEditText confirmPasswordInput = (TextInputEditText) AppUtils.findViewByIdRecursive(rootView, R.id.confirmPasswordInput);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      // The scroll view and toolbar come last. A missing one is reported only once all password
      // views and the button have been found.
      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) AppUtils.findViewByIdRecursive(rootView, R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) AppUtils.findViewByIdRecursive(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Constructor arguments follow lookup order with the three layouts left out. The root itself
      // is cast, so a root that is not a CoordinatorLayout throws ClassCastException.
      return new FragmentChangePasswordBinding((CoordinatorLayout) rootView, currentPasswordInput,
          newPasswordInput, saveButton, confirmPasswordInput, scrollView, toolbar);
    }
    // Suppose only newPasswordInput is absent. Then id was last set to R.id.newPasswordInput, and
    // the message ends in id/newPasswordInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
