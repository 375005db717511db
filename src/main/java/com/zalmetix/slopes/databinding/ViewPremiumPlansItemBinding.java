/*
 * Binds four ProductSelectBulletView children beneath a PremiumPlansItemView root. Its shape
 * matches the passes item binding, but the root type differs, so each binding accepts only roots
 * of its own view class. bind looks up the bullets in order and throws a NullPointerException
 * naming the first missing id. When all four exist, the constructor keeps them in final fields,
 * and getRoot returns the root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.premium.PremiumPlansItemView;
import com.zalmetix.slopes.ui.widget.ProductSelectBulletView;

/**
 * Holds no state beyond these five final references, which are set once in the constructor.
 */
public final class ViewPremiumPlansItemBinding implements ViewBinding {
    @NonNull
    public final PremiumPlansItemView rootView;

    @NonNull
    public final ProductSelectBulletView bullet1;

    @NonNull
    public final ProductSelectBulletView bullet2;

    @NonNull
    public final ProductSelectBulletView bullet3;

    @NonNull
    public final ProductSelectBulletView bullet4;

    public ViewPremiumPlansItemBinding(@NonNull PremiumPlansItemView rootView,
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
     * Lookups happen beneath rootView and never match rootView itself, so the root's own id plays
     * no part. The cast to PremiumPlansItemView happens only after all four bullets are found.
     */
    @NonNull
    public static ViewPremiumPlansItemBinding bind(@NonNull View rootView) {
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

            return new ViewPremiumPlansItemBinding((PremiumPlansItemView) rootView, bullet1, bullet2,
                    bullet3, bullet4);
        }
        // For example, with bullet4 absent, the first three lookups succeed and the message names
        // bullet4's resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
