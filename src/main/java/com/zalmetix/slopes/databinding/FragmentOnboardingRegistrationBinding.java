/*
 * Binds the onboarding registration form. bind looks up eleven ids under the root in order, throws
 * with the name of the first one missing, and hands ten found views to the constructor alongside
 * the root. The constructor then runs three more lookups of its own with findViewById on the root,
 * for the surname field, its layout and the titleView view. These are not checked, so those three
 * fields can be null. getRoot returns the ConstraintLayout given to bind.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import com.zalmetix.slopes.R;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentOnboardingRegistrationBinding implements ViewBinding {
  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * Filled from firstText; nameLayout comes from firstLayout.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Filled from labelText; phoneLayout comes from labelLayout.
   */
  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Bound to the titleView id, the same id the constructor reads again for
   * textViewRegistrationHeadline.
   */
  @NonNull
  public final MaterialTextView termsText;

  // The surname field and the headline (the layout's title), looked up from the root when the
  // binding is built.
  public final TextInputEditText upFieldSurname;

  public final TextInputLayout textInputRegistrationSurname;

  public final MaterialTextView textViewRegistrationHeadline;

  /**
   * The ten view parameters, four of them TextInputLayout and four TextInputEditText, are matched
   * by position to bind's call, so a reordering there compiles but crosses fields.
   */
  public FragmentOnboardingRegistrationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordInput,
      @NonNull MaterialButton submitButton, @NonNull MaterialTextView termsText) {
    this.rootLayout = rootLayout;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.phoneLayout = phoneLayout;
    this.phoneInput = phoneInput;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.termsText = termsText;
    // Runs after the fields above are set and searches from the constructor's rootLayout.
    // findViewById's generic result is cast to the field type, so a view of another type under
    // these ids throws ClassCastException.
    this.upFieldSurname = rootLayout.findViewById(R.id.upFieldSurname);
    this.textInputRegistrationSurname = rootLayout.findViewById(R.id.textInputRegistrationSurname);
    // Reads titleView again, the id bind already resolved for termsText.
    this.textViewRegistrationHeadline = rootLayout.findViewById(R.id.titleView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentOnboardingRegistrationBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried, which is the failing one after a break.
    int id;
    missingId: {
      id = R.id.emailLayout;
      TextInputLayout emailLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextInputEditText emailInput =
          (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      TextInputLayout nameLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextInputEditText nameInput =
          (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.labelLayout;
      TextInputLayout phoneLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextInputEditText phoneInput =
          (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // Only checked for presence; not kept in the binding.
      id = R.id.nameRowBarrier;
      // A missing barrier aborts the bind just like a stored view.
      Barrier rowBarrier = (Barrier) LiftMatcher.findChildViewById(rootView, id);
      if (rowBarrier == null) {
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

      id = R.id.registerButton;
      MaterialButton submitButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView termsText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Only reached after all eleven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new FragmentOnboardingRegistrationBinding((ConstraintLayout) rootView, emailLayout,
          emailInput, nameLayout, nameInput, phoneLayout, phoneInput, passwordLayout,
          passwordInput, submitButton, termsText);
    }
    // Example: if registerButton is absent, every earlier lookup passed, id equals
    // R.id.registerButton, and the message carries its name in the form package:id/registerButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
