/*
 * Connects a resort search layout rooted in a SearchView to its results list. bind finds one
 * EpoxyRecyclerView child and uses the root itself as the SearchView, so getRoot and searchView
 * refer to the same object.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.search.SearchView;

import viewbinding.ViewBinding;

public final class LayoutResortsSearchBinding implements ViewBinding {
    public final EpoxyRecyclerView resultsList;

    public final SearchView searchView;

    public final SearchView rootSearchView;

    public LayoutResortsSearchBinding(SearchView rootSearchView, EpoxyRecyclerView resultsList,
            SearchView searchView) {
        this.rootSearchView = rootSearchView;
        this.resultsList = resultsList;
        this.searchView = searchView;
    }

    @Override
    public final View getRoot() {
        return rootSearchView;
    }

    public static LayoutResortsSearchBinding bind(View rootView) {
        int id;
        missingId: {
            // The id is a raw integer rather than an R.id reference. Its resource name is resolved
            // only if the lookup fails.
            id = 2131363175;
            EpoxyRecyclerView resultsList = (EpoxyRecyclerView) LiftMatcher.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }
            // No lookup is done for the search view: rootView is cast directly, which throws
            // ClassCastException if it is not a SearchView.
            SearchView searchView = (SearchView) rootView;
            return new LayoutResortsSearchBinding(searchView, resultsList, searchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
