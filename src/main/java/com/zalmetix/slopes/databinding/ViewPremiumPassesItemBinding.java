/*
 * Gives typed access to four ProductSelectBulletView children of a PremiumPassesItemView. bind
 * finds bullet1 to bullet4 in order beneath the given root and throws a NullPointerException
 * naming the first missing id. When all four exist, it casts the root to PremiumPassesItemView and
 * stores everything in final fields, and getRoot returns that same root as a View.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.premium.PremiumPassesItemView;
import com.zalmetix.slopes.ui.widget.ProductSelectBulletView;

public final class ViewPremiumPassesItemBinding implements ViewBinding {
    /**
     * Typed as the custom item view itself, so holders of the binding can call that view's own
     * methods through this field without a cast.
     */
    @NonNull
    public final PremiumPassesItemView rootView;

    @NonNull
    public final ProductSelectBulletView bullet1;

    @NonNull
    public final ProductSelectBulletView bullet2;

    @NonNull
    public final ProductSelectBulletView bullet3;

    @NonNull
    public final ProductSelectBulletView bullet4;

    public ViewPremiumPassesItemBinding(@NonNull PremiumPassesItemView rootView,
            @NonNull ProductSelectBulletView bullet1, @NonNull ProductSelectBulletView bullet2,
            @NonNull ProductSelectBulletView bullet3, @NonNull ProductSelectBulletView bullet4) {
        this.rootView = rootView;
        this.bullet1 = bullet1;
        this.bullet2 = bullet2;
        this.bullet3 = bullet3;
        this.bullet4 = bullet4;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The root must already be a PremiumPassesItemView; any other type passes the lookups and then
     * fails at the cast with ClassCastException.
     */
    @NonNull
    public static ViewPremiumPassesItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bullet1;
            ProductSelectBulletView bullet1 = ViewBindings.findChildViewById(rootView, id);
            if (bullet1 == null) {
                break missingId;
            }

            id = R.id.bullet2;
            ProductSelectBulletView bullet2 = ViewBindings.findChildViewById(rootView, id);
            if (bullet2 == null) {
                break missingId;
            }

            id = R.id.bullet3;
            ProductSelectBulletView bullet3 = ViewBindings.findChildViewById(rootView, id);
            if (bullet3 == null) {
                break missingId;
            }

            id = R.id.bullet4;
            ProductSelectBulletView bullet4 = ViewBindings.findChildViewById(rootView, id);
            if (bullet4 == null) {
                break missingId;
            }

            return new ViewPremiumPassesItemBinding((PremiumPassesItemView) rootView, bullet1,
                    bullet2, bullet3, bullet4);
        }
        // Reached only by break, so id is the first of bullet1 to bullet4 whose lookup returned
        // null; with bullet2 absent, bullet3 and bullet4 are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
