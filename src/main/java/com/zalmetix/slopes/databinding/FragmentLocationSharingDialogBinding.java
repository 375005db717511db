/*
 * Checks that the location-sharing dialog layout is complete and exposes only its LinearLayout
 * root. bind requires nine child IDs, from the action buttons through the status text, to be
 * present in order. It keeps none of them, so the binding offers no typed access to the children
 * and its sole accessor is getRoot.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentLocationSharingDialogBinding implements BindingHolder {
    public final LinearLayout rootLayout;

    /**
     * Only the root is stored. Every child that bind checks is discarded once it is found.
     */
    public FragmentLocationSharingDialogBinding(LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    public static FragmentLocationSharingDialogBinding bind(View view) {
        int i = R.id.actionButtons;
        // actionButtons is only null-checked, with no cast, so a view of any class passes this
        // check.
        if (AppUtils.findViewByIdRecursive(view, i) != null) {
            i = R.id.cancelSharingButton;
            // The later checks cast first, so a view of the wrong class under one of these IDs
            // throws ClassCastException instead of the missing-view error.
            if (((ImageButton) AppUtils.findViewByIdRecursive(view, i)) != null) {
                i = R.id.cancelSharingLabel;
                if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
                    i = R.id.extendDurationSection;
                    if (((LinearLayout) AppUtils.findViewByIdRecursive(view, i)) != null) {
                        i = R.id.extendDurationText;
                        if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
                            i = R.id.sharingStatusSection;
                            if (((LinearLayout) AppUtils.findViewByIdRecursive(view, i)) != null) {
                                i = R.id.sharingProgressBar;
                                if (((ProgressBar) AppUtils.findViewByIdRecursive(view, i)) != null) {
                                    i = R.id.statusSubtitle;
                                    if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
                                        i = R.id.statusText;
                                        if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
                                            // Reached only when all nine lookups succeeded. The
                                            // root must be a LinearLayout or the cast throws.
                                            return new FragmentLocationSharingDialogBinding((LinearLayout) view);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the ID that failed, e.g. R.id.sharingProgressBar if only the progress bar is
        // absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootLayout;
    }
}
