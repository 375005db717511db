/*
 * Binds an inflated search layout to typed view references: bind looks up the child views by
 * resource ID, throws a NullPointerException naming the first one that is missing, and wraps the
 * found views with the root in an immutable holder.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import lifts.LiftMatcher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.ui.widget.ChipInputEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLogbookSearchBinding implements ViewBinding {

    /**
     * All four references are final and set once in the constructor; root is the view passed to
     * bind, not a looked-up child.
     */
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

    @NonNull
    public static FragmentLogbookSearchBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the error names the view that failed; a missing
        // searchInput reports its own resource name, not recyclerView's.
        int id = R.id.recyclerView;
        EpoxyRecyclerView recyclerView = LiftMatcher.findChildViewById(view, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.searchInput;
        ChipInputEditText searchInput = LiftMatcher.findChildViewById(view, R.id.searchInput);
        if (searchInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.inputLayout;
        TextInputLayout inputLayout = LiftMatcher.findChildViewById(view, R.id.inputLayout);
        if (inputLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The toolbar must be present, but the binding does not store it; only the null check is
        // made.
        id = R.id.toolbar;
        if (((MaterialToolbar) LiftMatcher.findChildViewById(view, R.id.toolbar)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // If the view passed to bind is not a LinearLayout, this cast throws ClassCastException,
        // and only after all the child checks have passed.
        return new FragmentLogbookSearchBinding((LinearLayout) view, recyclerView, searchInput,
                inputLayout);
    }
}
