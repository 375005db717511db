/*
 * Holds direct references to the views of a leaderboard item so callers do not search the view
 * tree again. bind takes an already-inflated root and looks up the required child ids in a fixed
 * order through LiftMatcher.findChildViewById, casting each result to its widget type. A null
 * result leaves a labelled block at once. If every lookup succeeds, the root is cast to
 * LinearLayout and passed to the constructor with the children. Otherwise the resource name of the
 * failing id goes into a NullPointerException.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;

public final class ItemEventLeaderboardBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Chip chipOverall;

    @NonNull
    public final Chip chipFriends;

    @NonNull
    public final EpoxyRecyclerView recyclerView;

    @NonNull
    public final ChipGroup chipGroup;

    /**
     * Assigns its arguments without checks, so a caller building a binding directly must supply
     * the views that bind would otherwise have verified.
     */
    public ItemEventLeaderboardBinding(LinearLayout rootView,
                                       Chip chipOverall, Chip chipFriends, EpoxyRecyclerView recyclerView,
                                       ChipGroup chipGroup
    ) {
        this.rootView = rootView;
        this.chipOverall = chipOverall;
        this.chipFriends = chipFriends;
        this.recyclerView = recyclerView;
        this.chipGroup = chipGroup;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEventLeaderboardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; id keeps the one found missing.
        int id;
        // Breaking out skips the return inside the block, so the two lines after it run only when
        // some lookup came back null.
        missingId: {
            id = R.id.chip_overall;
            Chip chipOverall = (Chip) LiftMatcher.findChildViewById(rootView, id);
            if (chipOverall == null) {
                break missingId;
            }

            id = R.id.chip_friends;
            Chip chipFriends = (Chip) LiftMatcher.findChildViewById(rootView, id);
            if (chipFriends == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.chip_group;
            ChipGroup chipGroup = (ChipGroup) LiftMatcher.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            HorizontalScrollView scrollView = (HorizontalScrollView) LiftMatcher.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root is cast only after all lookups pass; a root that is not a LinearLayout
            // throws ClassCastException here instead of the missing-view error.
            return new ItemEventLeaderboardBinding((LinearLayout) rootView,
                    chipOverall, chipFriends, recyclerView,
                    chipGroup);
        }
        // Example: if chip_overall is found but chip_friends is not, id still holds
        // R.id.chip_friends, and getResourceName gives its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
