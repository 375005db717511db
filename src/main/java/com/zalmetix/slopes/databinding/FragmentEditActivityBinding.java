package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class FragmentEditActivityBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TextInputEditText firstEditText;
    public final MaterialTextView firstTextView;
    public final TextInputEditText secondEditText;
    public final LinearLayout linearLayout;
    public final ConstraintLayout firstConstraintLayout;
    public final ImageView imageView;
    public final TextInputEditText thirdEditText;
    public final TextInputEditText fourthEditText;
    public final LinearProgressIndicator progressIndicator;
    public final TextInputEditText fifthEditText;
    public final ConstraintLayout secondConstraintLayout;
    public final MaterialTextView secondTextView;
    public final ConstraintLayout thirdConstraintLayout;
    public final MaterialTextView thirdTextView;
    public final MaterialToolbar toolbar;

    public FragmentEditActivityBinding(CoordinatorLayout rootView, TextInputEditText firstEditText, MaterialTextView firstTextView, TextInputEditText secondEditText, LinearLayout linearLayout, ConstraintLayout firstConstraintLayout, ImageView imageView, TextInputEditText thirdEditText, TextInputEditText fourthEditText, LinearProgressIndicator progressIndicator, TextInputEditText fifthEditText, ConstraintLayout secondConstraintLayout, MaterialTextView secondTextView, ConstraintLayout thirdConstraintLayout, MaterialTextView thirdTextView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.firstEditText = firstEditText;
        this.firstTextView = firstTextView;
        this.secondEditText = secondEditText;
        this.linearLayout = linearLayout;
        this.firstConstraintLayout = firstConstraintLayout;
        this.imageView = imageView;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.progressIndicator = progressIndicator;
        this.fifthEditText = fifthEditText;
        this.secondConstraintLayout = secondConstraintLayout;
        this.secondTextView = secondTextView;
        this.thirdConstraintLayout = thirdConstraintLayout;
        this.thirdTextView = thirdTextView;
        this.toolbar = toolbar;
    }

    /**
     * Checks twenty-five required views in a fixed order. Only fifteen of them are kept as fields;
     * the rest are checked for presence and then dropped.
     */
    public static FragmentEditActivityBinding bind(View rootView) {
        // Updated before every lookup, so the thrown message names whichever view was missing
        // first.
        int i = 2131361952;
        // Each TextInputLayout here is checked but not kept. The fields hold the edit text nested
        // inside each one.
        if (((TextInputLayout) LiftMatcher.findView(rootView, 2131361952)) != null) {
            i = 2131361953;
            TextInputEditText firstEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131361953);
            if (firstEditText != null) {
                i = 2131362005;
                MaterialTextView firstTextView = (MaterialTextView) LiftMatcher.findView(rootView, 2131362005);
                if (firstTextView != null) {
                    i = 2131362147;
                    if (((TextInputLayout) LiftMatcher.findView(rootView, 2131362147)) != null) {
                        i = 2131362148;
                        TextInputEditText secondEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131362148);
                        if (secondEditText != null) {
                            i = 2131362226;
                            LinearLayout linearLayout = (LinearLayout) LiftMatcher.findView(rootView, 2131362226);
                            if (linearLayout != null) {
                                i = 2131362517;
                                ConstraintLayout firstConstraintLayout = (ConstraintLayout) LiftMatcher.findView(rootView, 2131362517);
                                if (firstConstraintLayout != null) {
                                    i = 2131362526;
                                    ImageView imageView = (ImageView) LiftMatcher.findView(rootView, 2131362526);
                                    if (imageView != null) {
                                        i = 2131362642;
                                        // Same ID as the inputLayout field in the manual-creation
                                        // binding. Here it is checked only, with its edit text
                                        // stored as thirdEditText.
                                        if (((TextInputLayout) LiftMatcher.findView(rootView, 2131362642)) != null) {
                                            i = 2131362653;
                                            TextInputEditText thirdEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131362653);
                                            if (thirdEditText != null) {
                                                i = 2131362848;
                                                TextInputEditText fourthEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131362848);
                                                // The layout ID comes one after its edit text's ID
                                                // here, while other pairs list the layout first. The
                                                // lookup order follows the ID value, not nesting.
                                                if (fourthEditText != null) {
                                                    i = 2131362849;
                                                    if (((TextInputLayout) LiftMatcher.findView(rootView, 2131362849)) != null) {
                                                        i = 2131363042;
                                                        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) LiftMatcher.findView(rootView, 2131363042);
                                                        if (progressIndicator != null) {
                                                            i = 2131363118;
                                                            if (((TextInputLayout) LiftMatcher.findView(rootView, 2131363118)) != null) {
                                                                i = 2131363128;
                                                                TextInputEditText fifthEditText = (TextInputEditText) LiftMatcher.findView(rootView, 2131363128);
                                                                if (fifthEditText != null) {
                                                                    i = 2131363166;
                                                                    // The scroll view has to be present for binding to
                                                                    // succeed, but it is not stored.
                                                                    if (((NestedScrollView) LiftMatcher.findView(rootView, 2131363166)) != null) {
                                                                        i = 2131363270;
                                                                        ConstraintLayout secondConstraintLayout = (ConstraintLayout) LiftMatcher.findView(rootView, 2131363270);
                                                                        if (secondConstraintLayout != null) {
                                                                            i = 2131363271;
                                                                            MaterialTextView secondTextView = (MaterialTextView) LiftMatcher.findView(rootView, 2131363271);
                                                                            if (secondTextView != null) {
                                                                                i = 2131363272;
                                                                                // This image and the text view after it belong with
                                                                                // secondConstraintLayout. They are required but only
                                                                                // reachable through that container.
                                                                                if (((ImageView) LiftMatcher.findView(rootView, 2131363272)) != null) {
                                                                                    i = 2131363273;
                                                                                    if (((MaterialTextView) LiftMatcher.findView(rootView, 2131363273)) != null) {
                                                                                        i = 2131363431;
                                                                                        ConstraintLayout thirdConstraintLayout = (ConstraintLayout) LiftMatcher.findView(rootView, 2131363431);
                                                                                        if (thirdConstraintLayout != null) {
                                                                                            i = 2131363432;
                                                                                            MaterialTextView thirdTextView = (MaterialTextView) LiftMatcher.findView(rootView, 2131363432);
                                                                                            if (thirdTextView != null) {
                                                                                                i = 2131363433;
                                                                                                // Same pattern as the group above: an image and text
                                                                                                // tied to thirdConstraintLayout are checked but not
                                                                                                // stored.
                                                                                                if (((ImageView) LiftMatcher.findView(rootView, 2131363433)) != null) {
                                                                                                    i = 2131363434;
                                                                                                    if (((MaterialTextView) LiftMatcher.findView(rootView, 2131363434)) != null) {
                                                                                                        i = 2131363450;
                                                                                                        MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findView(rootView, 2131363450);
                                                                                                        if (toolbar != null) {
                                                                                                            i = 2131363453;
                                                                                                            // This is the last required view. It is checked
                                                                                                            // after the toolbar and not kept, so a missing title
                                                                                                            // still fails the whole bind.
                                                                                                            if (((MaterialTextView) LiftMatcher.findView(rootView, 2131363453)) != null) {
                                                                                                                // Assumes the root view is a CoordinatorLayout. Any
                                                                                                                // other root type throws ClassCastException here.
                                                                                                                return new FragmentEditActivityBinding((CoordinatorLayout) rootView, firstEditText, firstTextView, secondEditText, linearLayout, firstConstraintLayout, imageView, thirdEditText, fourthEditText, progressIndicator, fifthEditText, secondConstraintLayout, secondTextView, thirdConstraintLayout, thirdTextView, toolbar);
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
        // Only reached if a lookup returned null. The stored ID is resolved to its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
