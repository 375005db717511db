/*
 * Holds typed references into an inflated registration layout whose root is a CoordinatorLayout:
 * four text inputs, two buttons, two check boxes and one text view. bind looks up sixteen children
 * by resource ID in a fixed order, then keeps nine of them. The other seven, including the input
 * layouts and the toolbar, are only checked for presence. An absent child stops the walk and
 * raises an exception naming that ID, so a successful bind leaves every field non-null.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from the child with ID emailText.
   */
  @NonNull
  public final TextInputEditText confirmPasswordInput;

  /**
   * Filled from the child with ID googleButton.
   */
  @NonNull
  public final MaterialButton continueButton;

  /**
   * Filled from the child with ID firstText.
   */
  @NonNull
  public final TextInputEditText emailInput;

  /**
   * Filled from the child with ID termsText.
   */
  @NonNull
  public final MaterialTextView footerText;

  /**
   * Filled from the child with ID labelText.
   */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final MaterialCheckBox newsletterCheckBox;

  @NonNull
  public final TextInputEditText passwordInput;

  /**
   * Filled from the child with ID registerButton.
   */
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialCheckBox termsCheckBox;

  /**
   * bind passes the views in this same order, and only argument position links each view to its
   * field. Because four parameters share the type TextInputEditText, reordering either list still
   * compiles but silently swaps those fields.
   */
  public FragmentRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText confirmPasswordInput, @NonNull TextInputEditText emailInput,
      @NonNull MaterialButton continueButton, @NonNull TextInputEditText nameInput,
      @NonNull MaterialCheckBox newsletterCheckBox, @NonNull TextInputEditText passwordInput,
      @NonNull MaterialButton submitButton, @NonNull MaterialCheckBox termsCheckBox,
      @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.confirmPasswordInput = confirmPasswordInput;
    this.emailInput = emailInput;
    this.continueButton = continueButton;
    this.nameInput = nameInput;
    this.newsletterCheckBox = newsletterCheckBox;
    this.passwordInput = passwordInput;
    this.submitButton = submitButton;
    this.termsCheckBox = termsCheckBox;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.bodyConfirmPasswordText;
      // Each cast throws ClassCastException if the layout declares a different view class under
      // that ID, even for views that are not kept.
      MaterialTextView confirmPasswordDescription =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (confirmPasswordDescription == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      // Checked only for presence: the view under emailLayout is not stored. Neither are the other
      // input layouts, the newsletter text or the toolbar found below.
      TextInputLayout confirmPasswordLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextInputEditText confirmPasswordInput =
          (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      TextInputLayout emailLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextInputEditText emailInput = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.googleButton;
      MaterialButton continueButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.labelLayout;
      TextInputLayout nameLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextInputEditText nameInput = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.newsletterCheckBox;
      MaterialCheckBox newsletterCheckBox = (MaterialCheckBox) LiftMatcher.findChildViewById(rootView, id);
      if (newsletterCheckBox == null) {
        break missingId;
      }

      id = R.id.newsletterText;
      MaterialTextView newsletterText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (newsletterText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = (TextInputLayout) LiftMatcher.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordText;
      TextInputEditText passwordInput = (TextInputEditText) LiftMatcher.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton submitButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.termsCheckBox;
      MaterialCheckBox termsCheckBox = (MaterialCheckBox) LiftMatcher.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.termsText;
      MaterialTextView footerText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is last in the walk, so a missing toolbar is reported only when every earlier
      // ID was found.
      MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is not checked beforehand and throws ClassCastException if the root is not a
      // CoordinatorLayout.
      return new FragmentRegistrationBinding((CoordinatorLayout) rootView, confirmPasswordInput,
          emailInput, continueButton, nameInput, newsletterCheckBox, passwordInput,
          submitButton, termsCheckBox, footerText);
    }
    // id holds the ID of the failed lookup; if newsletterText and termsText are both missing,
    // newsletterText is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
