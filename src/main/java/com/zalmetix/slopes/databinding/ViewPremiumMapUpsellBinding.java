/*
 * Binds a layout that holds a nested premium upsell block, either by inflating into a parent or
 * from an existing root. inflate adds the layout's children directly into parent and then binds
 * parent itself, so the binding's root is the parent that was passed in. bind finds the view under
 * locationUpsellView and hands it to LayoutPremiumMapUpsellBinding.bind, which binds that view's
 * own children.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetix.slopes.R;
import g2.a_2;

public final class ViewPremiumMapUpsellBinding implements a_2 {
    public final View rootView;
    public final LayoutPremiumMapUpsellBinding upsellLayout;

    public ViewPremiumMapUpsellBinding(View rootView, LayoutPremiumMapUpsellBinding upsellLayout) {
        this.rootView = rootView;
        this.upsellLayout = upsellLayout;
    }

    /** Inflates the layout's children into [parent] (a merge layout) and binds the parent. */
    public static ViewPremiumMapUpsellBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(com.zalmetix.slopes.R.layout.view_premium_map_upsell, parent);
        return bind(parent);
    }

    public static ViewPremiumMapUpsellBinding bind(View view) {
        View upsellView = P2.a_2.p(view, R.id.locationUpsellView);
        if (upsellView == null) {
            String resourceName = view.getResources().getResourceName(R.id.locationUpsellView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // A failure inside the nested bind propagates out of this method unchanged.
        LayoutPremiumMapUpsellBinding upsellLayout = LayoutPremiumMapUpsellBinding.bind(upsellView);
        return new ViewPremiumMapUpsellBinding(view, upsellLayout);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
