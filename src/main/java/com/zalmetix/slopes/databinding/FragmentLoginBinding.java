/*
 * Binds the login screen: a CoordinatorLayout root with a toolbar, a nested scroll view, email and
 * password fields and three buttons. bind walks ten IDs in a fixed order. The title, both
 * TextInputLayouts and the toolbar are required but not kept, while the two inputs, the three
 * buttons and the scroll view become fields. The first ID that fails to resolve is reported by
 * resource name in a NullPointerException, and getRoot returns the coordinator root.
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
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentLoginBinding implements BindingHolder {
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final MaterialButton primaryButton;
    public final CoordinatorLayout rootLayout;
    public final NestedScrollView scrollView;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;

    /**
     * Arguments follow bind's lookup order: root, email input, the three buttons (login, continue,
     * tertiary), password input, scroll view. The buttons share one type and the two edit texts
     * share another, so mistakes in this order would not be caught by the compiler.
     */
    public FragmentLoginBinding(CoordinatorLayout coordinatorLayout, TextInputEditText textInputEditText, MaterialButton materialButton, MaterialButton materialButton2, MaterialButton materialButton3, TextInputEditText textInputEditText2, NestedScrollView nestedScrollView) {
        this.rootLayout = coordinatorLayout;
        this.emailInput = textInputEditText;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.tertiaryButton = materialButton3;
        this.passwordInput = textInputEditText2;
        this.scrollView = nestedScrollView;
    }

    public static FragmentLoginBinding bind(View view) {
        int i = R.id.authTitle;
        if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
            // emailLayout, and later passwordLayout, must exist, but only the edit texts inside
            // them are stored.
            i = R.id.emailLayout;
            if (((TextInputLayout) AppUtils.findViewByIdRecursive(view, i)) != null) {
                i = R.id.emailInput;
                TextInputEditText textInputEditText = (TextInputEditText) AppUtils.findViewByIdRecursive(view, i);
                if (textInputEditText != null) {
                    // The view with ID loginButton is stored as primaryButton.
                    i = R.id.loginButton;
                    MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                    if (materialButton != null) {
                        // The view with ID continueButton is stored as secondaryButton.
                        i = R.id.continueButton;
                        MaterialButton materialButton2 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                        if (materialButton2 != null) {
                            i = R.id.tertiaryButton;
                            MaterialButton materialButton3 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                            if (materialButton3 != null) {
                                i = R.id.passwordLayout;
                                if (((TextInputLayout) AppUtils.findViewByIdRecursive(view, i)) != null) {
                                    i = R.id.passwordInput;
                                    TextInputEditText textInputEditText2 = (TextInputEditText) AppUtils.findViewByIdRecursive(view, i);
                                    if (textInputEditText2 != null) {
                                        i = R.id.scrollView;
                                        NestedScrollView nestedScrollView = (NestedScrollView) AppUtils.findViewByIdRecursive(view, i);
                                        if (nestedScrollView != null) {
                                            i = R.id.toolbar;
                                            // The toolbar is checked last, so the binding is built
                                            // only after all ten lookups have passed.
                                            if (((MaterialToolbar) AppUtils.findViewByIdRecursive(view, i)) != null) {
                                                // view must itself be a CoordinatorLayout, or this
                                                // cast throws ClassCastException.
                                                return new FragmentLoginBinding((CoordinatorLayout) view, textInputEditText, materialButton, materialButton2, materialButton3, textInputEditText2, nestedScrollView);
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
        // i names the first absent view, e.g. R.id.toolbar when only the toolbar is missing.
        // getResourceName turns that ID into its package:type/entry name for the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootLayout;
    }
}
