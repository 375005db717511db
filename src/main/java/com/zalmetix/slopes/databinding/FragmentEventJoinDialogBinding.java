package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.ViewBinding;

public final class FragmentEventJoinDialogBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ImageButton imageButton;
    public final EpoxyRecyclerView recyclerView;
    public final Button button;
    public final MaterialButtonToggleGroup toggleGroup;
    public final MaterialTextView textView;

    public FragmentEventJoinDialogBinding(CoordinatorLayout rootView, ImageButton imageButton, EpoxyRecyclerView recyclerView, Button button, MaterialButtonToggleGroup toggleGroup, MaterialTextView textView) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
        this.button = button;
        this.toggleGroup = toggleGroup;
        this.textView = textView;
    }

    /**
     * Returns a binding only if all six lookups succeed. One button is checked but never exposed.
     */
    public static FragmentEventJoinDialogBinding bind(View rootView) {
        // Tracks the ID being looked up so the failure message names the missing view.
        int i = 2131362124;
        ImageButton imageButton = (ImageButton) LiftMatcher.findView(rootView, 2131362124);
        if (imageButton != null) {
            i = 2131362337;
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) LiftMatcher.findView(rootView, 2131362337);
            if (recyclerView != null) {
                i = 2131362560;
                // This button must be present but is dropped. Only the later button is stored in
                // the field.
                if (((Button) LiftMatcher.findView(rootView, 2131362560)) != null) {
                    i = 2131363131;
                    Button button = (Button) LiftMatcher.findView(rootView, 2131363131);
                    if (button != null) {
                        i = 2131363363;
                        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) LiftMatcher.findView(rootView, 2131363363);
                        if (toggleGroup != null) {
                            i = 2131363446;
                            MaterialTextView textView = (MaterialTextView) LiftMatcher.findView(rootView, 2131363446);
                            if (textView != null) {
                                // Assumes a CoordinatorLayout root, and throws ClassCastException
                                // for any other type.
                                return new FragmentEventJoinDialogBinding((CoordinatorLayout) rootView, imageButton, recyclerView, button, toggleGroup, textView);
                            }
                        }
                    }
                }
            }
        }
        // Thrown on the first lookup that returns null, named by that view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
