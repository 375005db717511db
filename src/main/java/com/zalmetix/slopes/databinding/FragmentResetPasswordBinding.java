/*
 * Binds an inflated reset-password layout with a CoordinatorLayout root, keeping the email input,
 * the new-password input and the toolbar. bind checks six children by ID in a fixed order and
 * keeps three. The two input layouts and the scroll view must exist but are not stored. A missing
 * child aborts with an exception naming its resource ID.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import binding.ViewBinding;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from the child with ID emailText.
   */
  @NonNull
  public final TextInputEditText emailInput;

  /**
   * Filled from the child with ID newPasswordText.
   */
  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final MaterialToolbar toolbar;

  public FragmentResetPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText passwordInput,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.emailLayout;
      TextInputLayout emailLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextInputEditText emailInput = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      TextInputLayout passwordLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordText;
      TextInputEditText passwordInput = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.scrollMessageText;
      // Cast to NestedScrollView, so a different view class under scrollMessageText throws
      // ClassCastException even though no field keeps this view.
      NestedScrollView resetPasswordDialogMessageText =
          (NestedScrollView) LiftMatcher.findChildViewById(rootView, id);
      if (resetPasswordDialogMessageText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentResetPasswordBinding((CoordinatorLayout) rootView, emailInput,
          passwordInput, toolbar);
    }
    // Only the break path reaches here, with id naming the failed lookup; for example, if only the
    // toolbar is missing, five lookups pass and toolbar is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
