/*
 * Holds the two chips of a find-nearby column under a ConstraintLayout root. bind takes an
 * inflated root and looks up its required children in order through LiftMatcher.findChildViewById.
 * A null result stops the lookups, and the id it stopped on is named in a NullPointerException.
 * Otherwise it builds the binding with the root cast to ConstraintLayout.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;

public final class ItemFindNearbyColumnBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Chip activeChip;

    @NonNull
    public final Chip remainingChip;

    /**
     * Assigns its arguments without checks, so a caller constructing directly must pass the two
     * chips in active, then remaining, order.
     */
    public ItemFindNearbyColumnBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull Chip activeChip, @NonNull Chip remainingChip) {
        this.rootView = rootView;
        this.activeChip = activeChip;
        this.remainingChip = remainingChip;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFindNearbyColumnBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) LiftMatcher.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.active_chip;
            Chip activeChip = (Chip) LiftMatcher.findChildViewById(rootView, id);
            if (activeChip == null) {
                break missingId;
            }

            id = R.id.remaining_chip;
            Chip remainingChip = (Chip) LiftMatcher.findChildViewById(rootView, id);
            if (remainingChip == null) {
                break missingId;
            }

            // The root cast runs only after all lookups pass; a root of another type throws
            // ClassCastException here.
            return new ItemFindNearbyColumnBinding((ConstraintLayout) rootView,
                    activeChip, remainingChip);
        }
        // Example: if remaining_chip is missing, id still holds R.id.remaining_chip, and
        // getResourceName gives its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
