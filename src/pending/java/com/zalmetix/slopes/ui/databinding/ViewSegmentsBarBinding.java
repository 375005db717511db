package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetix.slopes.ui.R;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Exposes the segmentsLayout container, which is the single required child.
 */
public final class ViewSegmentsBarBinding implements BindingHolder {
    public final View root;

    public final LinearLayout segmentsLayout;

    public ViewSegmentsBarBinding(View view, LinearLayout linearLayout) {
        this.root = view;
        this.segmentsLayout = linearLayout;
    }

    public static ViewSegmentsBarBinding bind(View view) {
        int id = R.id.segmentsLayout;
        LinearLayout linearLayout = (LinearLayout) ViewLookup.findChildViewById(view, id);
        if (linearLayout != null) {
            return new ViewSegmentsBarBinding(view, linearLayout);
        }
        // Reached only when segmentsLayout is null. A non-LinearLayout with that id fails at the
        // cast first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
