/*
 * Binds the onboarding login layout. bind looks up seven views by id under the root in a fixed
 * order and throws naming the first id that is missing. Otherwise it passes them by position to
 * the constructor, which stores them in final fields next to the root. getRoot returns the root
 * ConstraintLayout that bind was given.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentOnboardingLoginBinding implements ViewBinding {
  @NonNull
  public final MaterialButton forgotButton;

  /**
   * Bound to the view with id titleView.
   */
  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Taken from the view with id emailText; usernameLayout likewise comes from emailLayout.
   */
  @NonNull
  public final TextInputEditText usernameInput;

  @NonNull
  public final TextInputLayout usernameLayout;

  /**
   * Parameter order differs from field order; with two TextInputLayout, two TextInputEditText and
   * two MaterialButton parameters, a swap in bind would compile unnoticed.
   */
  public FragmentOnboardingLoginBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextInputLayout usernameLayout, @NonNull TextInputEditText usernameInput,
      @NonNull MaterialButton forgotButton, @NonNull MaterialButton loginButton,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordInput,
      @NonNull MaterialTextView footerText) {
    this.rootLayout = rootLayout;
    this.usernameLayout = usernameLayout;
    this.usernameInput = usernameInput;
    this.forgotButton = forgotButton;
    this.loginButton = loginButton;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentOnboardingLoginBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing id survives the break.
    int id;
    // A null lookup breaks straight to the error path, and the first missing id in this order
    // wins. Example: if both forgotButton and passwordText are absent, the message names
    // forgotButton, because its lookup runs first.
    missingId: {
      id = R.id.emailLayout;
      TextInputLayout usernameLayout =
          (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextInputEditText usernameInput =
          (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.forgotButton;
      MaterialButton forgotButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (forgotButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout =
          (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextInputEditText passwordInput =
          (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView footerText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; casting the root throws ClassCastException if
      // it is not a ConstraintLayout.
      return new FragmentOnboardingLoginBinding((ConstraintLayout) rootView, usernameLayout,
          usernameInput, forgotButton, loginButton, passwordLayout, passwordInput, footerText);
    }
    // Converts the failing id into its full resource name, e.g. package:id/passwordLayout, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
