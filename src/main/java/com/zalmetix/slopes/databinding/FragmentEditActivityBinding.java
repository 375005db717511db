/*
 * Binds an editing screen's layout, rooted in a CoordinatorLayout, to fifteen typed view
 * references: five text input fields, three text views, three ConstraintLayouts, a LinearLayout,
 * an ImageView, a progress indicator and a toolbar. The static bind walks twenty-six IDs in a
 * fixed nested order, setting i before each lookup and null-checking the result. Only if all
 * twenty-six succeed does it call the constructor; otherwise it throws with the resource name of
 * the first ID that came back null. Eleven of those lookups only assert that a view exists and
 * keep nothing. getRoot returns the root given to bind.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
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

/**
 * Field names do not follow the IDs they come from: several fields are filled from IDs with
 * unrelated names, as noted at each lookup in bind, so search by ID rather than by field name when
 * changing the layout.
 */
public final class FragmentEditActivityBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to CoordinatorLayout, and the only view getRoot returns.
     */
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

    /**
     * Assigns all sixteen references without checking them; only bind guarantees that none is
     * null.
     */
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

    public static FragmentEditActivityBinding bind(View rootView) {
        // i tracks the ID currently being looked up and is updated before each findView call, so
        // the final throw names the first missing view rather than a later one.
        int i = R.id.action_nav_to_slopes_backup_settings;
        // Existence check only: a TextInputLayout must be present under this ID, but it is not
        // stored.
        if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.action_nav_to_slopes_backup_settings)) != null) {
            i = R.id.firstEditText;
            TextInputEditText firstEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.firstEditText);
            if (firstEditText != null) {
                i = R.id.firstTextView;
                MaterialTextView firstTextView = (MaterialTextView) LiftMatcher.findView(rootView, R.id.firstTextView);
                if (firstTextView != null) {
                    i = R.id.editTextInputLayout;
                    if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.editTextInputLayout)) != null) {
                        i = R.id.editSecondEditText;
                        // secondEditText is taken from R.id.editSecondEditText, not from an ID
                        // named secondEditText.
                        TextInputEditText secondEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.editSecondEditText);
                        if (secondEditText != null) {
                            i = R.id.logbookLifetimeProgressBar;
                            // The LinearLayout field is filled from
                            // R.id.logbookLifetimeProgressBar; the cast requires that view to be a
                            // LinearLayout or it throws ClassCastException.
                            LinearLayout linearLayout = (LinearLayout) LiftMatcher.findView(rootView, R.id.logbookLifetimeProgressBar);
                            if (linearLayout != null) {
                                i = R.id.firstConstraintLayout;
                                ConstraintLayout firstConstraintLayout = (ConstraintLayout) LiftMatcher.findView(rootView, R.id.firstConstraintLayout);
                                if (firstConstraintLayout != null) {
                                    i = R.id.imageView;
                                    // firstConstraintLayout and imageView are kept, unlike the
                                    // existence-only check that follows at
                                    // R.id.loadingConfettiView.
                                    ImageView imageView = (ImageView) LiftMatcher.findView(rootView, R.id.imageView);
                                    if (imageView != null) {
                                        i = R.id.loadingConfettiView;
                                        // Checked for existence as a TextInputLayout and
                                        // discarded, whereas FragmentCreateManualBinding keeps the
                                        // view under this same ID as its inputLayout.
                                        if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.loadingConfettiView)) != null) {
                                            i = R.id.fourthEditText;
                                            // thirdEditText comes from R.id.fourthEditText, so the
                                            // field's number and the ID's number differ by one.
                                            TextInputEditText thirdEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.fourthEditText);
                                            if (thirdEditText != null) {
                                                i = R.id.inputEditText;
                                                // fourthEditText comes from R.id.inputEditText.
                                                TextInputEditText fourthEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.inputEditText);
                                                if (fourthEditText != null) {
                                                    i = R.id.editTextInputLayout2;
                                                    // Like R.id.editTextInputLayout above and
                                                    // R.id.editTextInputLayout3 below, this
                                                    // TextInputLayout is required but not kept.
                                                    if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.editTextInputLayout2)) != null) {
                                                        i = R.id.progressIndicator;
                                                        // progressIndicator is cast to
                                                        // LinearProgressIndicator, so a different indicator
                                                        // type under this ID throws ClassCastException
                                                        // instead of reaching the missing-view message.
                                                        LinearProgressIndicator progressIndicator = (LinearProgressIndicator) LiftMatcher.findView(rootView, R.id.progressIndicator);
                                                        if (progressIndicator != null) {
                                                            i = R.id.editTextInputLayout3;
                                                            if (((TextInputLayout) LiftMatcher.findView(rootView, R.id.editTextInputLayout3)) != null) {
                                                                i = R.id.leaderboardSubtitle;
                                                                // fifthEditText comes from R.id.leaderboardSubtitle,
                                                                // which must resolve to a TextInputEditText for the
                                                                // cast to succeed.
                                                                TextInputEditText fifthEditText = (TextInputEditText) LiftMatcher.findView(rootView, R.id.leaderboardSubtitle);
                                                                if (fifthEditText != null) {
                                                                    i = R.id.scrollMessageText;
                                                                    // The same NestedScrollView check appears in the
                                                                    // manual-create and edit-profile bindings; here too
                                                                    // the view is only required, not kept.
                                                                    if (((NestedScrollView) LiftMatcher.findView(rootView, R.id.scrollMessageText)) != null) {
                                                                        i = R.id.secondConstraintLayout;
                                                                        ConstraintLayout secondConstraintLayout = (ConstraintLayout) LiftMatcher.findView(rootView, R.id.secondConstraintLayout);
                                                                        if (secondConstraintLayout != null) {
                                                                            i = R.id.secondTextView;
                                                                            MaterialTextView secondTextView = (MaterialTextView) LiftMatcher.findView(rootView, R.id.secondTextView);
                                                                            if (secondTextView != null) {
                                                                                i = R.id.editImageView;
                                                                                // editImageView and editMaterialTextView are
                                                                                // required but not stored; they sit between
                                                                                // secondTextView and thirdConstraintLayout in the
                                                                                // lookup order, so a missing one is reported before
                                                                                // any later view.
                                                                                if (((ImageView) LiftMatcher.findView(rootView, R.id.editImageView)) != null) {
                                                                                    i = R.id.editMaterialTextView;
                                                                                    if (((MaterialTextView) LiftMatcher.findView(rootView, R.id.editMaterialTextView)) != null) {
                                                                                        i = R.id.thirdConstraintLayout;
                                                                                        ConstraintLayout thirdConstraintLayout = (ConstraintLayout) LiftMatcher.findView(rootView, R.id.thirdConstraintLayout);
                                                                                        if (thirdConstraintLayout != null) {
                                                                                            i = R.id.timeIcon;
                                                                                            // thirdTextView is filled from R.id.timeIcon, which
                                                                                            // must be a MaterialTextView for the cast to hold.
                                                                                            MaterialTextView thirdTextView = (MaterialTextView) LiftMatcher.findView(rootView, R.id.timeIcon);
                                                                                            if (thirdTextView != null) {
                                                                                                i = R.id.editImageView2;
                                                                                                // The second ImageView and MaterialTextView pair,
                                                                                                // also checked without being stored.
                                                                                                if (((ImageView) LiftMatcher.findView(rootView, R.id.editImageView2)) != null) {
                                                                                                    i = R.id.editMaterialTextView2;
                                                                                                    if (((MaterialTextView) LiftMatcher.findView(rootView, R.id.editMaterialTextView2)) != null) {
                                                                                                        i = R.id.toolbar;
                                                                                                        // The toolbar is not the last lookup:
                                                                                                        // R.id.editMaterialTextView3 is checked after it, so
                                                                                                        // a layout that has every stored view but lacks that
                                                                                                        // text view still fails.
                                                                                                        MaterialToolbar toolbar = (MaterialToolbar) LiftMatcher.findView(rootView, R.id.toolbar);
                                                                                                        if (toolbar != null) {
                                                                                                            i = R.id.editMaterialTextView3;
                                                                                                            if (((MaterialTextView) LiftMatcher.findView(rootView, R.id.editMaterialTextView3)) != null) {
                                                                                                                // Reached only after all twenty-six lookups returned
                                                                                                                // non-null. The arguments follow the lookup order
                                                                                                                // with the checked-only views left out, which
                                                                                                                // matches the constructor's parameter order; the
                                                                                                                // cast requires a CoordinatorLayout root.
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
        // For example, if the lookup for R.id.progressIndicator returns null, i equals
        // R.id.progressIndicator here, and the message ends with that ID's full resource name in
        // package:id/progressIndicator form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Returns the stored root, the same object that was passed to bind.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
