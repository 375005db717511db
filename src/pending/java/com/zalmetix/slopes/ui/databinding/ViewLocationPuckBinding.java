package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import com.zalmetix.slopes.ui.R;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Three circle views kept as plain Views with no cast, so any View type with these ids binds.
 */
public final class ViewLocationPuckBinding implements BindingHolder {
    public final View root;

    public final View innerCircle;

    public final View middleCircle;

    public final View outerCircle;

    public ViewLocationPuckBinding(View view, View view2, View view3, View view4) {
        this.root = view;
        this.innerCircle = view2;
        this.middleCircle = view3;
        this.outerCircle = view4;
    }

    public static ViewLocationPuckBinding bind(View view) {
        // Checked inner, middle, then outer. The first null result stops the chain and its id is
        // reported in the exception.
        int id = R.id.innerCircle;
        View findViewById = ViewLookup.findChildViewById(view, id);
        if (findViewById != null) {
            id = R.id.middleCircle;
            View findViewById2 = ViewLookup.findChildViewById(view, id);
            if (findViewById2 != null) {
                id = R.id.outerCircle;
                View findViewById3 = ViewLookup.findChildViewById(view, id);
                if (findViewById3 != null) {
                    return new ViewLocationPuckBinding(view, findViewById, findViewById2, findViewById3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
