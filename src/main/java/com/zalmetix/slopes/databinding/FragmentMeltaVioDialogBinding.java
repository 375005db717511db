/*
 * Binds a dialog that has a LinearLayout root, a close button and an Epoxy list. bind requires
 * closeButton and then meltaVioList, in that order, and throws a NullPointerException naming the
 * first one that is missing.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentMeltaVioDialogBinding implements BindingHolder {
    public final MaterialButton closeButton;
    public final EpoxyRecyclerView friendsList;
    public final LinearLayout rootLayout;

    public FragmentMeltaVioDialogBinding(LinearLayout linearLayout, MaterialButton materialButton, EpoxyRecyclerView epoxyRecyclerView) {
        this.rootLayout = linearLayout;
        this.closeButton = materialButton;
        this.friendsList = epoxyRecyclerView;
    }

    public static FragmentMeltaVioDialogBinding bind(View view) {
        int i = R.id.closeButton;
        MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
        if (materialButton != null) {
            // The view with ID meltaVioList is stored as friendsList.
            i = R.id.meltaVioList;
            EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) AppUtils.findViewByIdRecursive(view, i);
            if (epoxyRecyclerView != null) {
                // Throws ClassCastException if the root is not a LinearLayout.
                return new FragmentMeltaVioDialogBinding((LinearLayout) view, materialButton, epoxyRecyclerView);
            }
        }
        // For example, with the close button present but the list absent, i is R.id.meltaVioList
        // and that name appears in the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootLayout;
    }
}
