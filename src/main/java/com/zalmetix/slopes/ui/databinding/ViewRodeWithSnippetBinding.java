/*
 * Wraps a layout whose root is itself a MaterialTextView. bind rejects null, then casts the view
 * to MaterialTextView, and getRoot returns that same view.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class ViewRodeWithSnippetBinding implements BindingHolder {
    public final MaterialTextView root;

    public ViewRodeWithSnippetBinding(MaterialTextView materialTextView) {
        this.root = materialTextView;
    }

    /**
     * No children are looked up. A root of any other type fails the cast with ClassCastException.
     */
    public static ViewRodeWithSnippetBinding bind(View view) {
        if (view != null) {
            return new ViewRodeWithSnippetBinding((MaterialTextView) view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public View getRoot() {
        return root;
    }
}
