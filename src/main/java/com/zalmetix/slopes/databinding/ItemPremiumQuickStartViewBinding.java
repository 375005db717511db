/*
 * Wraps a PremiumQuickStartView that is itself the whole layout, so rootView and quickStartView
 * point at the same object. bind does no id lookups: it rejects null with a NullPointerException
 * and casts the view directly.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import com.zalmetix.slopes.ui.premium.PremiumQuickStartView;

import androidx.viewbinding.ViewBinding;

public final class ItemPremiumQuickStartViewBinding implements ViewBinding {
    public final PremiumQuickStartView rootView;

    public final PremiumQuickStartView quickStartView;

    public ItemPremiumQuickStartViewBinding(PremiumQuickStartView rootView,
            PremiumQuickStartView quickStartView) {
        this.rootView = rootView;
        this.quickStartView = quickStartView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemPremiumQuickStartViewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view of any other type makes this cast throw ClassCastException.
        PremiumQuickStartView view = (PremiumQuickStartView) rootView;

        return new ItemPremiumQuickStartViewBinding(view, view);
    }
}
