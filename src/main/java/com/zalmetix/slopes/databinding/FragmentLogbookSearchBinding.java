package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.ui.widget.ChipInputEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding over a LinearLayout root with the result list, chip search input and its
 * TextInputLayout.
 */
public final class FragmentLogbookSearchBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final EpoxyRecyclerView recyclerView;

    @NonNull
    public final ChipInputEditText searchInput;

    @NonNull
    public final TextInputLayout inputLayout;

    public FragmentLogbookSearchBinding(@NonNull LinearLayout root,
            @NonNull EpoxyRecyclerView recyclerView, @NonNull ChipInputEditText searchInput,
            @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /**
     * Children are checked in ascending id order, and the first missing one throws
     * NullPointerException with its resource name.
     */
    @NonNull
    public static FragmentLogbookSearchBinding bind(@NonNull View view) {
        int id = 2131363075;
        EpoxyRecyclerView recyclerView = LiftMatcher.findChildViewById(view, 2131363075);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131363173;
        ChipInputEditText searchInput = LiftMatcher.findChildViewById(view, 2131363173);
        if (searchInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The TextInputLayout is looked up by its own id, separate from the ChipInputEditText id
        // checked just before it.
        id = 2131363174;
        TextInputLayout inputLayout = LiftMatcher.findChildViewById(view, 2131363174);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = 2131363450;
        // The toolbar must exist but is not kept in the binding.
        if (((MaterialToolbar) LiftMatcher.findChildViewById(view, 2131363450)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        return new FragmentLogbookSearchBinding((LinearLayout) view, recyclerView, searchInput,
                inputLayout);
    }
}
