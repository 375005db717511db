/*
 * Binds a resort search bottom sheet: a close button, a content container, an Epoxy recycler list,
 * a divider, a chip search input inside a text input layout, and a header text. bind first
 * requires a MaterialCardView under callMeasure, which it checks but does not store, and then
 * looks up seven more ids in order. i is set before each lookup, so the first null result is
 * reported by that id in a NullPointerException. The binding is built only when all eight lookups
 * succeed.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.ChipInputEditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ViewResortSearchBottomSheetBinding implements a_2 {
    public final View rootView;
    public final MaterialButton closeButton;
    public final LinearLayout container;
    public final EpoxyRecyclerView recyclerView;
    public final MaterialDivider divider;
    /**
     * The input field and the layout around it are found under separate ids, resortSearchInput and
     * slope.
     */
    public final ChipInputEditText searchInput;
    public final TextInputLayout searchLayout;
    public final MaterialTextView headerText;

    public ViewResortSearchBottomSheetBinding(View rootView, MaterialButton closeButton, LinearLayout container,
            EpoxyRecyclerView recyclerView, MaterialDivider divider, ChipInputEditText searchInput,
            TextInputLayout searchLayout, MaterialTextView headerText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.container = container;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.headerText = headerText;
    }

    public static ViewResortSearchBottomSheetBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.callMeasure;
        // The same callMeasure card check as in the map spot info sheet; only its presence matters
        // here.
        if ((MaterialCardView) P2.a_2.p(view, R.id.callMeasure) != null) {
            i = R.id.confirm_button;
            MaterialButton closeButton = (MaterialButton) P2.a_2.p(view, R.id.confirm_button);
            if (closeButton != null) {
                i = R.id.resortSearchContent;
                LinearLayout container = (LinearLayout) P2.a_2.p(view, R.id.resortSearchContent);
                if (container != null) {
                    i = R.id.rvList;
                    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) P2.a_2.p(view, R.id.rvList);
                    if (recyclerView != null) {
                        i = R.id.sin;
                        MaterialDivider divider = (MaterialDivider) P2.a_2.p(view, R.id.sin);
                        if (divider != null) {
                            i = R.id.resortSearchInput;
                            // The field is typed ChipInputEditText, so the view under
                            // resortSearchInput must be that class or this cast throws
                            // ClassCastException.
                            ChipInputEditText searchInput = (ChipInputEditText) P2.a_2.p(view, R.id.resortSearchInput);
                            if (searchInput != null) {
                                i = R.id.slope;
                                TextInputLayout searchLayout = (TextInputLayout) P2.a_2.p(view, R.id.slope);
                                if (searchLayout != null) {
                                    i = R.id.leaderboardTitle;
                                    MaterialTextView headerText = (MaterialTextView) P2.a_2.p(view, R.id.leaderboardTitle);
                                    if (headerText != null) {
                                        // The root is kept as a plain View with no cast, unlike
                                        // the item bindings that cast it to a layout class.
                                        return new ViewResortSearchBottomSheetBinding(view, closeButton, container,
                                                recyclerView, divider, searchInput, searchLayout, headerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If the list under rvList was found but the view under sin was null, for example, i was
        // set to R.id.sin just before that lookup and the message names it.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
