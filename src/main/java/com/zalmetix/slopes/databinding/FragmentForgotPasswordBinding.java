/*
 * Binds a layout's email input, scroll view and submit button to typed fields, together with its
 * CoordinatorLayout root. bind passes each id with the root to P2.a_2.p in a fixed order and stops
 * at the first null result with a NullPointerException naming that id. Otherwise it builds the
 * binding from the views it found.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.zalmetix.slopes.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import g2.a_2;

public final class FragmentForgotPasswordBinding implements a_2 {
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  public FragmentForgotPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText emailInput, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emailLayout, and toolbar further down, are only null-checked and no field keeps them. A
      // missing one still aborts the bind.
      id = R.id.emailLayout;
      TextInputLayout emailLayout = (TextInputLayout) P2.a_2.p(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailInput;
      TextInputEditText emailInput = (TextInputEditText) P2.a_2.p(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.formScrollView;
      // The view with id formScrollView becomes the scrollView field.
      NestedScrollView scrollView = (NestedScrollView) P2.a_2.p(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = (MaterialButton) P2.a_2.p(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) P2.a_2.p(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after every
      // id check has already passed.
      return new FragmentForgotPasswordBinding((CoordinatorLayout) rootView, emailInput,
          scrollView, submitButton);
    }
    // id still holds the last id tried. For example, when only the toolbar is missing, id is
    // R.id.toolbar, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
