/*
 * Binds a premium quick-start block made of a description text, an icon, a start button and a
 * title. inflate requires a non-null parent, inflates the layout into it and binds that parent, so
 * the parent is the root stored in the binding. bind reads four ids in order, records each in i
 * first, and throws a NullPointerException with the resource name of the first id whose lookup
 * returns null.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetix.slopes.R;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ViewPremiumQuickStartBinding implements a_2 {
    public final View rootView;
    public final MaterialTextView descriptionText;
    public final ImageView icon;
    public final MaterialButton startButton;
    public final MaterialTextView titleText;

    public ViewPremiumQuickStartBinding(View rootView, MaterialTextView descriptionText, ImageView icon,
            MaterialButton startButton, MaterialTextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.icon = icon;
        this.startButton = startButton;
        this.titleText = titleText;
    }



    /**
     * Inflates the layout's views into parent, which is their root (the layout is a merge), and
     * binds them.
     */
    public static ViewPremiumQuickStartBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Rejected early with the message parent, so inflating and binding never run on null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_premium_quick_start, parent);
        return bind(parent);
    }
    public static ViewPremiumQuickStartBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.downwards;
        MaterialTextView descriptionText = (MaterialTextView) P2.a_2.p(view, R.id.downwards);
        if (descriptionText != null) {
            i = R.id.italicIcon;
            ImageView icon = (ImageView) P2.a_2.p(view, R.id.italicIcon);
            if (icon != null) {
                i = R.id.right_icon;
                // The button shares the right_icon id with the product select card's button, and
                // the title shares unlockTitleText, so in both layouts those ids must sit on views
                // of these types or the casts throw.
                MaterialButton startButton = (MaterialButton) P2.a_2.p(view, R.id.right_icon);
                if (startButton != null) {
                    i = R.id.unlockTitleText;
                    MaterialTextView titleText = (MaterialTextView) P2.a_2.p(view, R.id.unlockTitleText);
                    if (titleText != null) {
                        return new ViewPremiumQuickStartBinding(view, descriptionText, icon, startButton, titleText);
                    }
                }
            }
        }
        // If only the title is missing, i is R.id.unlockTitleText and that is the name reported.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
