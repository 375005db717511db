/*
 * Wraps an inflated resort-search layout, holding its root view and the EpoxyRecyclerView found
 * under it by the id recyclerView.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;

import views.ViewLookup;

public final class ViewResortSearchBinding implements ViewBinding {

    public final EpoxyRecyclerView recyclerView;

    public final View rootView;

    public ViewResortSearchBinding(
            View view,
            EpoxyRecyclerView epoxyRecyclerView
    ) {
        this.rootView = view;
        this.recyclerView = epoxyRecyclerView;
    }

    /**
     * When the lookup returns null, this throws a NullPointerException naming the resource, so a
     * returned binding always has a non-null recyclerView.
     */
    public static ViewResortSearchBinding bind(View view) {
        EpoxyRecyclerView epoxyRecyclerView = (EpoxyRecyclerView) ViewLookup.findChildViewById(view, R.id.recyclerView);
        if (epoxyRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(R.id.recyclerView)));
        }
        return new ViewResortSearchBinding(view, epoxyRecyclerView);
    }

    @Override
    public final View getRoot() {
        // Returns the view that was passed to bind or to the constructor.
        return this.rootView;
    }
}
