/*
 * Wraps a leaderboard gap layout whose root is a ConstraintLayout with no child views tracked, so
 * bind only checks the root and casts it.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemEventLeaderboardGapBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public ItemEventLeaderboardGapBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEventLeaderboardGapBinding bind(@NonNull View rootView) {
        // A null root would pass the cast without error and yield a binding whose getRoot returns
        // null, so it is rejected here by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemEventLeaderboardGapBinding((ConstraintLayout) rootView);
    }
}
