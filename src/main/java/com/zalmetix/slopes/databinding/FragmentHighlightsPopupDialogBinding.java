/*
 * Holds typed references to the views of a popup dialog whose root is a ConstraintLayout, built by
 * bind from a view tree that already exists. bind looks up five required IDs in a fixed order and
 * keeps four of them plus the root. It throws on the first ID it cannot find, and getRoot hands
 * the root back through BindingHolder.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentHighlightsPopupDialogBinding implements BindingHolder {
    public final MaterialButton primaryButton;
    public final ConstraintLayout rootLayout;
    public final MaterialButton secondaryButton;
    public final MaterialTextView titleText;
    public final MaterialTextView messageText;

    /**
     * Arguments arrive in bind's lookup order (root, title, primary, secondary, message), not
     * field order. The two MaterialButtons and the two MaterialTextViews share types, so swapping
     * either pair would compile but wire the wrong views.
     */
    public FragmentHighlightsPopupDialogBinding(ConstraintLayout constraintLayout, MaterialTextView materialTextView, MaterialButton materialButton, MaterialButton materialButton2, MaterialTextView materialTextView2) {
        this.rootLayout = constraintLayout;
        this.titleText = materialTextView;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.messageText = materialTextView2;
    }

    public static FragmentHighlightsPopupDialogBinding bind(View view) {
        // i always holds the ID being looked up, so when a lookup fails, the code after the nested
        // ifs names exactly that view in the error.
        int i = R.id.titleText;
        MaterialTextView materialTextView = (MaterialTextView) AppUtils.findViewByIdRecursive(view, i);
        if (materialTextView != null) {
            i = R.id.titleTextHint;
            // titleTextHint must exist but is not kept in any field. The cast runs before the null
            // test, so a view of another class under this ID fails with ClassCastException rather
            // than the missing-view error.
            if (((MaterialTextView) AppUtils.findViewByIdRecursive(view, i)) != null) {
                i = R.id.primaryButton;
                MaterialButton materialButton = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                if (materialButton != null) {
                    i = R.id.secondaryButton;
                    MaterialButton materialButton2 = (MaterialButton) AppUtils.findViewByIdRecursive(view, i);
                    if (materialButton2 != null) {
                        // The view with ID statusText is stored as messageText.
                        i = R.id.statusText;
                        MaterialTextView materialTextView2 = (MaterialTextView) AppUtils.findViewByIdRecursive(view, i);
                        if (materialTextView2 != null) {
                            // The root itself is cast to ConstraintLayout, so binding a view with
                            // a different root type throws ClassCastException here.
                            return new FragmentHighlightsPopupDialogBinding((ConstraintLayout) view, materialTextView, materialButton, materialButton2, materialTextView2);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if primaryButton is absent, i
        // still equals R.id.primaryButton and the message ends with that resource's full name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // binding.BindingHolder
    public final View getRoot() {
        return this.rootLayout;
    }
}
