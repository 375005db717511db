/*
 * Binds an off-state item whose root is a MeltaVioOffItemView and which must contain an ImageView
 * under italicIcon that it does not keep.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.record.active.MeltaVioOffItemView;

import g2.a_2;

public final class ViewMeltaVioOffItemBinding implements a_2 {
    public final MeltaVioOffItemView rootView;

    public ViewMeltaVioOffItemBinding(MeltaVioOffItemView rootView) {
        this.rootView = rootView;
    }

    public static ViewMeltaVioOffItemBinding bind(View view) {
        // The image is looked up only to prove it exists; if it is absent, a NullPointerException
        // naming italicIcon is thrown and the root cast is never reached.
        if ((ImageView) P2.a_2.p(view, R.id.italicIcon) == null) {
            String resourceName = view.getResources().getResourceName(R.id.italicIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Throws ClassCastException if the root is not a MeltaVioOffItemView.
        return new ViewMeltaVioOffItemBinding((MeltaVioOffItemView) view);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
