/*
 * Binds the onboarding sign-in screen under a ConstraintLayout root: a back button, an email field
 * with its layout, a continue button, a terms checkbox, a secondary button and footer text. bind
 * checks eleven IDs in a fixed order. The title, a reserved Space, the subtitle and the terms text
 * must exist but are not stored. Any missing ID ends the bind with a NullPointerException naming
 * it; otherwise the seven kept children and the root go to the constructor, and getRoot returns
 * that root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentOnboardingAuthBinding implements BindingHolder {
    public final MaterialButton backButton;
    public final MaterialButton continueButton;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final MaterialTextView footerText;
    public final ConstraintLayout rootLayout;
    public final MaterialButton signInButton;
    public final MaterialCheckBox termsCheckBox;

    /** The marketing opt-in box (termsCheckBox) under the Google sign-in task's name. */
    public MaterialCheckBox getOptInCheckbox() {
        // Returns the same instance as termsCheckBox, so state set through either name is shared.
        return termsCheckBox;
    }

    /**
     * Arguments follow bind's lookup order. The three MaterialButtons (back, continue, secondary)
     * share a type, so swapping them compiles but mis-wires the views.
     */
    public FragmentOnboardingAuthBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, TextInputLayout textInputLayout, TextInputEditText textInputEditText, MaterialButton materialButton2, MaterialCheckBox materialCheckBox, MaterialButton materialButton3, MaterialTextView materialTextView) {
        this.rootLayout = constraintLayout;
        this.backButton = materialButton;
        this.emailLayout = textInputLayout;
        this.emailInput = textInputEditText;
        this.continueButton = materialButton2;
        this.termsCheckBox = materialCheckBox;
        this.signInButton = materialButton3;
        this.footerText = materialTextView;
    }

    public static FragmentOnboardingAuthBinding bind(View view) {
        int i = R.id.authTitle;
        if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
            // The reserved Space is only checked, not stored. A view of another class under this
            // ID throws ClassCastException.
            i = R.id.backButtonReservedSpace;
            if (((Space) AppUtils.findViewByIdRecursive(view, i)) != null) {
                i = R.id.backButton;
                MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                if (materialButton != null) {
                    // The subtitle, like the title before it, is required but then dropped.
                    i = R.id.authSubtitle;
                    if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
                        i = R.id.emailLayout;
                        TextInputLayout textInputLayout = (TextInputLayout) AppUtils.findViewByIdRecursive(view, i);
                        if (textInputLayout != null) {
                            i = R.id.emailInput;
                            TextInputEditText textInputEditText = (TextInputEditText) AppUtils.findViewByIdRecursive(view, i);
                            if (textInputEditText != null) {
                                i = R.id.continueButton;
                                MaterialButton materialButton2 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                                if (materialButton2 != null) {
                                    i = R.id.termsCheckBox;
                                    MaterialCheckBox materialCheckBox = (MaterialCheckBox) AppUtils.findViewByIdRecursive(view, i);
                                    if (materialCheckBox != null) {
                                        // termsText is required next to the checkbox but is not
                                        // kept.
                                        i = R.id.termsText;
                                        if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
                                            // The view with ID secondaryButton is stored as
                                            // signInButton.
                                            i = R.id.secondaryButton;
                                            MaterialButton materialButton3 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                                            if (materialButton3 != null) {
                                                i = R.id.footerText;
                                                MaterialTextView materialTextView = (MaterialTextView) AppUtils.findViewByIdRecursive(view, i);
                                                if (materialTextView != null) {
                                                    // Runs only after all eleven lookups pass, and the
                                                    // root must be a ConstraintLayout.
                                                    return new FragmentOnboardingAuthBinding((ConstraintLayout) view, materialButton, textInputLayout, textInputEditText, materialButton2, materialCheckBox, materialButton3, materialTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the failing ID, e.g. R.id.termsText if only the terms text is missing, even
        // though that view would not have been stored.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootLayout;
    }
}
