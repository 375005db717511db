/*
 * Binds a layout whose root is a CoordinatorLayout to typed references: five text input fields,
 * one TextInputLayout and a toolbar. The static bind looks up thirteen IDs in a fixed order and
 * null-checks each result. Only when every lookup succeeds does it pass the seven kept views plus
 * the root to the constructor; if any lookup yields null, it throws and names the first ID that
 * was missing. Six of the lookups are existence checks whose views are then dropped. getRoot
 * returns the same root that was handed to bind.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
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
    /**
     * The view passed to bind, cast to CoordinatorLayout; getRoot returns it unchanged.
     */
    public final CoordinatorLayout rootView;
    public final TextInputEditText firstEditText;
    public final TextInputEditText secondEditText;
    public final TextInputEditText thirdEditText;
    /**
     * Holds the TextInputLayout found under R.id.loadingConfettiView; the TextInputLayouts under
     * the other layout IDs are checked in bind but not stored here.
     */
    public final TextInputLayout inputLayout;
    public final TextInputEditText fourthEditText;
    public final TextInputEditText fifthEditText;
    public final MaterialToolbar toolbar;

    /**
     * Stores the references as given with no null checks, so the non-null guarantee for every
     * field comes only from going through bind.
     */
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

    public static FragmentCreateManualBinding bind(View rootView) {
        // i always holds the ID of the lookup in progress, because it is reassigned just before
        // each findView call, so when a lookup fails the throw at the end reports exactly that ID.
        int i = R.id.action_nav_to_slopes_backup_settings;
        // Required existence check: the result is tested but not kept, so bind still fails on a
        // layout lacking this view even though no field refers to it.
        if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.action_nav_to_slopes_backup_settings)) != null) {
            i = R.id.firstEditText;
            TextInputEditText firstEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.firstEditText);
            if (firstEditText != null) {
                i = R.id.textInputLayout;
                if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.textInputLayout)) != null) {
                    i = R.id.secondEditText;
                    TextInputEditText secondEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.secondEditText);
                    if (secondEditText != null) {
                        i = R.id.createTextInputLayout;
                        if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.createTextInputLayout)) != null) {
                            i = R.id.thirdEditText;
                            TextInputEditText thirdEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.thirdEditText);
                            if (thirdEditText != null) {
                                i = R.id.materialTextView;
                                if (((MaterialTextView) LiftMatcher.findView(rootView, R.id.materialTextView)) != null) {
                                    i = R.id.loadingConfettiView;
                                    TextInputLayout inputLayout = (TextInputLayout) LiftMatcher.findView(rootView, R.id.loadingConfettiView);
                                    if (inputLayout != null) {
                                        i = R.id.fourthEditText;
                                        TextInputEditText fourthEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.fourthEditText);
                                        if (fourthEditText != null) {
                                            i = R.id.scrollMessageText;
                                            if (((NestedScrollView) LiftMatcher.findView(rootView, R.id.scrollMessageText)) != null) {
                                                i = R.id.createTextInputLayout2;
                                                if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.createTextInputLayout2)) != null) {
                                                    i = R.id.fifthEditText;
                                                    TextInputEditText fifthEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.fifthEditText);
                                                    if (fifthEditText != null) {
                                                        i = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findView(rootView, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            // Reached only after all thirteen lookups returned
                                                            // non-null; the cast throws ClassCastException if
                                                            // the root is not a CoordinatorLayout.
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
        // Reached whenever any check in the nesting fails. For example, if R.id.secondEditText is
        // not found, i was last set to that ID, and getResourceName supplies its full name in
        // package:id/secondEditText form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
