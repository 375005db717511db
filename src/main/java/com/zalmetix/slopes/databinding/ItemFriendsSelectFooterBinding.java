/*
 * Wraps a friend selection footer whose root is itself a MaterialTextView with no tracked
 * children, so bind only checks the root and casts it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemFriendsSelectFooterBinding implements ViewBinding {

    @NonNull
    public final MaterialTextView rootView;

    public ItemFriendsSelectFooterBinding(@NonNull MaterialTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFriendsSelectFooterBinding bind(@NonNull View rootView) {
        // A null root would pass the cast and yield a binding whose getRoot returns null, so it is
        // rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemFriendsSelectFooterBinding((MaterialTextView) rootView);
    }
}
