/*
 * Binds a premium product selection card with a description, a badge, a select button, a price and
 * a title. inflate needs a non-null parent: it inflates the layout's views into that parent and
 * then runs bind on it, so the parent becomes the binding's root. bind looks up five ids in order,
 * records each one in i before its lookup, and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmetix.slopes.R;

import com.zalmetix.slopes.ui.widget.ShapeableTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ViewPremiumProductSelectCardBinding implements a_2 {
    /**
     * Kept as a plain View because, when inflate is used, it is whatever ViewGroup the caller
     * supplied.
     */
    public final View rootView;
    public final MaterialTextView descriptionText;
    public final ShapeableTextView badgeText;
    public final MaterialButton selectButton;
    public final MaterialTextView priceText;
    public final MaterialTextView titleText;

    public ViewPremiumProductSelectCardBinding(View rootView, MaterialTextView descriptionText,
            ShapeableTextView badgeText, MaterialButton selectButton, MaterialTextView priceText,
            MaterialTextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.badgeText = badgeText;
        this.selectButton = selectButton;
        this.priceText = priceText;
        this.titleText = titleText;
    }



    /**
     * Inflates the layout's views into parent, which is their root (the layout is a merge), and
     * binds them.
     */
    public static ViewPremiumProductSelectCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected with a NullPointerException carrying the message parent,
        // before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_premium_product_select_card, parent);
        // Binding the parent works because the inflated children now sit directly inside it.
        return bind(parent);
    }
    public static ViewPremiumProductSelectCardBinding bind(View view) {
        // Id of the view being looked up, reported if it is missing
        int i = R.id.glideDescriptionText;
        MaterialTextView descriptionText = (MaterialTextView) P2.a_2.p(view, R.id.glideDescriptionText);
        if (descriptionText != null) {
            i = R.id.radioBadgeText;
            ShapeableTextView badgeText = (ShapeableTextView) P2.a_2.p(view, R.id.radioBadgeText);
            if (badgeText != null) {
                i = R.id.right_icon;
                MaterialButton selectButton = (MaterialButton) P2.a_2.p(view, R.id.right_icon);
                if (selectButton != null) {
                    i = R.id.tierPriceText;
                    MaterialTextView priceText = (MaterialTextView) P2.a_2.p(view, R.id.tierPriceText);
                    if (priceText != null) {
                        i = R.id.unlockTitleText;
                        MaterialTextView titleText = (MaterialTextView) P2.a_2.p(view, R.id.unlockTitleText);
                        if (titleText != null) {
                            // No cast of the root is needed; the view is stored as given.
                            return new ViewPremiumProductSelectCardBinding(view, descriptionText, badgeText,
                                    selectButton, priceText, titleText);
                        }
                    }
                }
            }
        }
        // If descriptionText, badgeText and selectButton were found but tierPriceText was missing,
        // for example, i equals R.id.tierPriceText here.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
