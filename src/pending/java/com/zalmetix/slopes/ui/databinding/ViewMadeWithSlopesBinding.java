package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewLookup;

/**
 * Exposes the two text views only. imageBarrier must be present but is not stored.
 */
public final class ViewMadeWithSlopesBinding implements BindingHolder {
    public final View root;

    public final MaterialTextView madeWithTextView;

    public final MaterialTextView slopesTextView;

    public ViewMadeWithSlopesBinding(View view, MaterialTextView materialTextView,
            MaterialTextView materialTextView2) {
        this.root = view;
        this.madeWithTextView = materialTextView;
        this.slopesTextView = materialTextView2;
    }

    public static ViewMadeWithSlopesBinding bind(View view) {
        // The barrier is checked first, so a layout without it fails naming imageBarrier even when
        // both text views exist. A non-Barrier view with this id fails the cast instead.
        int id = R.id.imageBarrier;
        Barrier barrier = (Barrier) ViewLookup.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.madeWithTextView;
            MaterialTextView materialTextView = (MaterialTextView) ViewLookup.findChildViewById(view, id);
            if (materialTextView != null) {
                id = R.id.slopesTextView;
                MaterialTextView materialTextView2 = (MaterialTextView) ViewLookup.findChildViewById(view, id);
                if (materialTextView2 != null) {
                    return new ViewMadeWithSlopesBinding(view, materialTextView, materialTextView2);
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
