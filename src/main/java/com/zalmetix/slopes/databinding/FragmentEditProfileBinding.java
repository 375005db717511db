/*
 * Binds a profile-editing layout rooted in a CoordinatorLayout to an image view, a button, three
 * text input fields and a toolbar. The static bind looks up ten IDs in order, null-checking each
 * and recording the current ID in i. All ten must be found before the constructor runs, and the
 * first missing one is named in the thrown exception. Four of the lookups, the three
 * TextInputLayouts and a NestedScrollView, are existence checks only. getRoot returns the root
 * given to bind.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import viewbinding.ViewBinding;

public final class FragmentEditProfileBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ImageView imageView;
    public final MaterialButton button;
    public final TextInputEditText firstEditText;
    public final TextInputEditText secondEditText;
    public final TextInputEditText thirdEditText;
    public final MaterialToolbar toolbar;

    /**
     * Stores the six views and the root unchecked; only bind ensures they are non-null.
     */
    public FragmentEditProfileBinding(CoordinatorLayout rootView, ImageView imageView, MaterialButton button, TextInputEditText firstEditText, TextInputEditText secondEditText, TextInputEditText thirdEditText, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.button = button;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.toolbar = toolbar;
    }

    public static FragmentEditProfileBinding bind(View rootView) {
        // i is set before every lookup so that the exception after the nesting names the ID whose
        // lookup returned null, for example R.id.emailLayout if only that layout is missing.
        int i = R.id.avatar;
        ImageView imageView = (ImageView) LiftMatcher.findView(rootView, R.id.avatar);
        if (imageView != null) {
            i = R.id.changePhotoButton;
            MaterialButton button = (MaterialButton) LiftMatcher.findView(rootView, R.id.changePhotoButton);
            if (button != null) {
                i = R.id.emailLayout;
                if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.emailLayout)) != null) {
                    i = R.id.emailText;
                    // firstEditText comes from R.id.emailText, secondEditText from R.id.firstText
                    // and thirdEditText from R.id.labelText; each lookup is preceded by a required
                    // check of its matching Layout ID.
                    TextInputEditText firstEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.emailText);
                    if (firstEditText != null) {
                        i = R.id.firstLayout;
                        if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.firstLayout)) != null) {
                            i = R.id.firstText;
                            TextInputEditText secondEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.firstText);
                            if (secondEditText != null) {
                                i = R.id.labelLayout;
                                if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.labelLayout)) != null) {
                                    i = R.id.labelText;
                                    TextInputEditText thirdEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.labelText);
                                    if (thirdEditText != null) {
                                        i = R.id.scrollMessageText;
                                        if (((NestedScrollView) LiftMatcher.findView(rootView, R.id.scrollMessageText)) != null) {
                                            i = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findView(rootView, R.id.toolbar);
                                            if (toolbar != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // cast throws ClassCastException if the root is not
                                                // a CoordinatorLayout.
                                                return new FragmentEditProfileBinding((CoordinatorLayout) rootView, imageView, button, firstEditText, secondEditText, thirdEditText, toolbar);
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Returns the root stored by the constructor.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
