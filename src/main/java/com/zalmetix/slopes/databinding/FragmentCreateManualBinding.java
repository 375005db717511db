package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class FragmentCreateManualBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TextInputEditText firstEditText;
    public final TextInputEditText secondEditText;
    public final TextInputEditText thirdEditText;
    public final TextInputLayout inputLayout;
    public final TextInputEditText fourthEditText;
    public final TextInputEditText fifthEditText;
    public final MaterialToolbar toolbar;

    public FragmentCreateManualBinding(CoordinatorLayout rootView, TextInputEditText firstEditText, TextInputEditText secondEditText, TextInputEditText thirdEditText, TextInputLayout inputLayout, TextInputEditText fourthEditText, TextInputEditText fifthEditText, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.inputLayout = inputLayout;
        this.fourthEditText = fourthEditText;
        this.fifthEditText = fifthEditText;
        this.toolbar = toolbar;
    }

    /**
     * Looks up each required child by resource ID in a fixed order and returns a binding only if
     * every lookup finds a view. The first missing one ends the chain and gets reported.
     */
    public static FragmentCreateManualBinding bind(View rootView) {
        // Always holds the ID of the lookup in progress, so the exception below names exactly the
        // view that was absent.
        int i = 2131361952;
        // The wrapping layout is required to exist but is not stored. Only its edit text is kept,
        // as firstEditText.
        if (((TextInputLayout) LiftMatcher.findView(rootView, 2131361952)) != null) {
            i = 2131361953;
            TextInputEditText firstEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131361953);
            if (firstEditText != null) {
                i = 2131362205;
                if (((TextInputLayout) LiftMatcher.findView(rootView, 2131362205)) != null) {
                    i = 2131362207;
                    TextInputEditText secondEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131362207);
                    if (secondEditText != null) {
                        i = 2131362318;
                        if (((TextInputLayout) LiftMatcher.findView(rootView, 2131362318)) != null) {
                            i = 2131362319;
                            TextInputEditText thirdEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131362319);
                            if (thirdEditText != null) {
                                i = 2131362343;
                                // This text view only has to be present. The binding never exposes
                                // it.
                                if (((MaterialTextView) LiftMatcher.findView(rootView, 2131362343)) != null) {
                                    i = 2131362642;
                                    // This is the only TextInputLayout kept as a field, since
                                    // callers need the layout itself and not just its edit text.
                                    TextInputLayout inputLayout = (TextInputLayout) LiftMatcher.findView(rootView, 2131362642);
                                    if (inputLayout != null) {
                                        i = 2131362653;
                                        TextInputEditText fourthEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131362653);
                                        if (fourthEditText != null) {
                                            i = 2131363166;
                                            // The scroll container is checked for presence only.
                                            // If it is missing, binding fails even though no field
                                            // refers to it.
                                            if (((NestedScrollView) LiftMatcher.findView(rootView, 2131363166)) != null) {
                                                i = 2131363296;
                                                if (((TextInputLayout) LiftMatcher.findView(rootView, 2131363296)) != null) {
                                                    i = 2131363297;
                                                    TextInputEditText fifthEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131363297);
                                                    if (fifthEditText != null) {
                                                        i = 2131363450;
                                                        MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findView(rootView, 2131363450);
                                                        if (toolbar != null) {
                                                            // The cast assumes the root is a CoordinatorLayout.
                                                            // A root of any other type throws ClassCastException
                                                            // instead of the missing-view error.
                                                            return new FragmentCreateManualBinding((CoordinatorLayout) rootView, firstEditText, secondEditText, thirdEditText, inputLayout, fourthEditText, fifthEditText, toolbar);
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
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the stored ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
