/*
 * Epoxy click handler for CollectiveFragment rows, with kind selecting the action. Kind 0 passes
 * the clicked info item's value to CommonUtils.openCustomTab. Any other kind navigates by action,
 * using the clicked square item's model id as the resort id and an empty slug.
 */
package app.resort;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.epoxy.InfoIconItem;
import com.zalmetix.slopes.ui.epoxy.InfoIconItem_;
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem;
import com.zalmetix.slopes.ui.epoxy.SquareImageSingleLineItem_;
import com.zalmetix.slopes.ui.resorts.CollectiveFragment;

import app.ui.decor.CardBindingHolder;
import app.util7.CommonUtils;

import app.reflect.KProperty;

public final class CollectiveFragmentClickListener
        implements f0_2 {

    public final int kind;

    public final CollectiveFragment fragment;

    public CollectiveFragmentClickListener(CollectiveFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void d(EpoxyModel invoke, Object holder, View view) {
        // The model's runtime type must match the kind: InfoIconItem_ for 0,
        // SquareImageSingleLineItem_ otherwise. A mismatch throws ClassCastException. The arrow
        // cases do not fall through.
        switch (this.kind) {
            case 0 -> {
                InfoIconItem item = (InfoIconItem_) invoke;
                final var holderResort = (CardBindingHolder)holder;
                KProperty[] unused2 = CollectiveFragment.delegatedProperties;
                CommonUtils.openCustomTab(fragment.v0(), item.value);
            }
            default -> {
                SquareImageSingleLineItem item = (SquareImageSingleLineItem_) invoke;
                final var holderResort = (CardBindingHolder)holder;
                KProperty[] unused2 = CollectiveFragment.delegatedProperties;
                String resortId = item.getModelId();
                // The slug is passed as an empty string, never null, so the action's equals and
                // hashCode do not throw on it. Navigation goes through safeNavigateByAction rather
                // than a direct navigate call.
                app.util4.CommonUtils.safeNavigateByAction(fragment, new ActionNavToResortBySlug(resortId, ""));
            }
        }
    }
}
