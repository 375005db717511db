/*
 * Binds a day overview card whose root is a MaterialCardView, holding an action-types sub-binding,
 * a button, a divider and a TimelineScrollView. bind resolves the four children in order and wraps
 * action_types in LayoutActionTypesViewsBinding as soon as it is found. It throws a
 * NullPointerException naming the first absent ID.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemSummaryDayOverviewBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    /**
     * Holds the binding built from the action_types child, not that child view.
     */
    @NonNull
    public final LayoutActionTypesViewsBinding actionTypes;

    @NonNull
    public final MaterialButton button;

    /**
     * Plain View, so the divider child binds whatever its class.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TimelineScrollView timeline;

    public ItemSummaryDayOverviewBinding(@NonNull MaterialCardView rootView,
            @NonNull LayoutActionTypesViewsBinding actionTypes, @NonNull MaterialButton button,
            @NonNull View divider, @NonNull TimelineScrollView timeline) {
        this.rootView = rootView;
        this.actionTypes = actionTypes;
        this.button = button;
        this.divider = divider;
        this.timeline = timeline;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryDayOverviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_types;
            View actionTypes = ViewBindings.findChildViewById(rootView, id);
            if (actionTypes == null) {
                break missingId;
            }
            // Runs before overview_button is checked, so an exception from this nested bind leaves
            // the method before the later three IDs are tried.
            LayoutActionTypesViewsBinding binding_actionTypes = LayoutActionTypesViewsBinding.bind(actionTypes);

            // The button field comes from overview_button, not from an ID named button.
            id = R.id.overview_button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.timeline;
            TimelineScrollView timeline = ViewBindings.findChildViewById(rootView, id);
            if (timeline == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds.
            return new ItemSummaryDayOverviewBinding((MaterialCardView) rootView,
                    binding_actionTypes, button, divider, timeline);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
