/*
 * Binds the event join dialog layout to a close button, an Epoxy list, a button, a toggle group
 * and a title, either from an existing root view or by first inflating
 * R.layout.fragment_event_join_dialog. inflate creates the view tree and then delegates to bind.
 * bind looks up six IDs in order, null-checks each, and throws naming the first missing one.
 * getRoot returns that root.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.R;

import viewbinding.ViewBinding;

public final class FragmentEventJoinDialogBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    /**
     * Field names differ from their IDs: decline is R.id.closeButton, header is R.id.roster and
     * attendance is R.id.tabs.
     */
    public final ImageButton decline;
    public final EpoxyRecyclerView list;
    public final Button header;
    public final MaterialButtonToggleGroup attendance;
    public final MaterialTextView title;

    public FragmentEventJoinDialogBinding(CoordinatorLayout rootView, ImageButton decline, EpoxyRecyclerView list, Button header, MaterialButtonToggleGroup attendance, MaterialTextView title) {
        this.rootView = rootView;
        this.decline = decline;
        this.list = list;
        this.header = header;
        this.attendance = attendance;
        this.title = title;
    }

    public static FragmentEventJoinDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root and uses parent only
        // for layout parameters. The root is then added to parent by hand when requested, so bind
        // always receives the inflated root. A null parent is accepted here, but not when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_event_join_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEventJoinDialogBinding bind(View rootView) {
        int i = R.id.closeButton;
        ImageButton decline = (ImageButton) LiftMatcher.findView(rootView, R.id.closeButton);
        if (decline != null) {
            i = R.id.eventList;
            EpoxyRecyclerView list = (EpoxyRecyclerView) LiftMatcher.findView(rootView, R.id.eventList);
            if (list != null) {
                i = R.id.infoTab;
                // R.id.infoTab must be present as a Button but is not stored.
                if (((Button) LiftMatcher.findView(rootView, R.id.infoTab)) != null) {
                    i = R.id.roster;
                    Button header = (Button) LiftMatcher.findView(rootView, R.id.roster);
                    if (header != null) {
                        i = R.id.tabs;
                        MaterialButtonToggleGroup attendance = (MaterialButtonToggleGroup) LiftMatcher.findView(rootView, R.id.tabs);
                        if (attendance != null) {
                            i = R.id.titleTextView;
                            MaterialTextView title = (MaterialTextView) LiftMatcher.findView(rootView, R.id.titleTextView);
                            if (title != null) {
                                // Reached only after all six lookups returned non-null; the root
                                // must be a CoordinatorLayout for the cast to succeed.
                                return new FragmentEventJoinDialogBinding((CoordinatorLayout) rootView, decline, list, header, attendance, title);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
