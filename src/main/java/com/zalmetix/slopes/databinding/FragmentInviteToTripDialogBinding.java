/*
 * Gives typed access to the invite-to-trip dialog's button, Epoxy friends list and subtitle under
 * a LinearLayout root. inflate builds the view tree from fragment_invite_to_trip_dialog and then
 * defers to bind. bind checks the three child IDs in order and either returns a binding or throws,
 * naming the first ID that is missing.
 */
package com.zalmetix.slopes.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentInviteToTripDialogBinding implements BindingHolder {
    public final MaterialButton inviteButton;
    public final EpoxyRecyclerView friendsList;
    public final LinearLayout rootLayout;
    public final MaterialTextView subtitleText;

    public FragmentInviteToTripDialogBinding(LinearLayout linearLayout, MaterialButton materialButton, EpoxyRecyclerView epoxyRecyclerView, MaterialTextView materialTextView) {
        this.rootLayout = linearLayout;
        this.inviteButton = materialButton;
        this.friendsList = epoxyRecyclerView;
        this.subtitleText = materialTextView;
    }

    public static FragmentInviteToTripDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false and added by hand afterwards, so root is
        // always the inflated LinearLayout and not the parent, which is what bind needs to cast.
        // parent still supplies the layout params when it is non-null.
        View root = inflater.inflate(R.layout.fragment_invite_to_trip_dialog, parent, false);
        if (attachToParent) {
            // On this path parent must be non-null, or addView throws NullPointerException. The
            // view is attached before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentInviteToTripDialogBinding bind(View view) {
        int i = R.id.inviteButton;
        MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
        if (materialButton != null) {
            i = R.id.friendsList;
            EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(view, i);
            if (epoxyRecyclerView != null) {
                i = R.id.subtitleText;
                MaterialTextView materialTextView = (MaterialTextView) AppUtils.findViewByIdRecursive(view, i);
                if (materialTextView != null) {
                    // Throws ClassCastException if the layout's root is not a LinearLayout.
                    return new FragmentInviteToTripDialogBinding((LinearLayout) view, materialButton, epoxyRecyclerView, materialTextView);
                }
            }
        }
        // Only reached on a null lookup. i names the view that was missing, e.g. R.id.subtitleText
        // when just the subtitle is absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootLayout;
    }
}
