package com.zalmetix.slopes.databinding;

import android.view.View;

import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;

/**
 * The whole item is a single chip, so the binding has only its root.
 */
public final class ItemResortsSearchFiltersBinding implements ViewBinding {
    public final Chip rootView;

    public ItemResortsSearchFiltersBinding(Chip rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * A null root is rejected explicitly. A root that is not a Chip throws ClassCastException.
     */
    public static ItemResortsSearchFiltersBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemResortsSearchFiltersBinding((Chip) rootView);
    }
}
