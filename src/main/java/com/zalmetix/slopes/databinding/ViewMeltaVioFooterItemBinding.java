/*
 * Binds a footer item with a ConstraintLayout root and a text label placed between two buttons.
 * bind looks up the first button, the label and the second button in that order, and sets i before
 * each so that a null result is reported by the id that failed. Only when all three are found is
 * the root cast and the binding built.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.zalmetix.slopes.R;
import g2.a_2;

public final class ViewMeltaVioFooterItemBinding implements a_2 {
    public final ConstraintLayout rootView;
    public final MaterialButton firstButton;
    public final MaterialTextView label;
    public final MaterialButton secondButton;

    public ViewMeltaVioFooterItemBinding(ConstraintLayout rootView, MaterialButton firstButton,
            MaterialTextView label, MaterialButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.label = label;
        this.secondButton = secondButton;
    }

    public static ViewMeltaVioFooterItemBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.firstButton2;
        MaterialButton firstButton = (MaterialButton) P2.a_2.p(view, R.id.firstButton2);
        if (firstButton != null) {
            i = R.id.top_speed;
            MaterialTextView label = (MaterialTextView) P2.a_2.p(view, R.id.top_speed);
            if (label != null) {
                i = R.id.secondButton;
                MaterialButton secondButton = (MaterialButton) P2.a_2.p(view, R.id.secondButton);
                if (secondButton != null) {
                    // The root is cast last, so a root of another type throws ClassCastException
                    // only after all three children have been found.
                    return new ViewMeltaVioFooterItemBinding((ConstraintLayout) view, firstButton, label,
                            secondButton);
                }
            }
        }
        // getResourceName turns the failing int id into its full resource name for the exception
        // message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
