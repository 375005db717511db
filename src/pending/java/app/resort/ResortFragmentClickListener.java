/*
 * Epoxy click handler bound to one Resort, with kind choosing between dialing the resort's number
 * and forwarding its id. The model and holder are cast before the switch, so any model other than
 * InfoIconItem_ throws ClassCastException before either action runs.
 */
package app.resort;

import app.db.Resort;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.epoxy.InfoIconItem_;
import com.zalmetix.slopes.ui.resorts.ResortFragment;

import app.geo.HealthDataUtils;
import app.ui.decor.CardBindingHolder;

import app.reflect.KProperty;

/**
 * Click listener for the resort info items: dials the resort's phone number
 * or hands the resort id to the fragment's actions handler.
 */
public final class ResortFragmentClickListener
        implements f0_2 {

    public final int kind;
    public final ResortFragment fragment;
    public final Resort resortItem;

    public ResortFragmentClickListener(
            ResortFragment fragment,
            Resort resortItem,
            int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.resortItem = resortItem;
    }

    @Override
    public void d(EpoxyModel model, Object view, View v) {
        InfoIconItem_ item = (InfoIconItem_) model;
        CardBindingHolder holder = (CardBindingHolder) view;
        KProperty[] delegatedProperties = ResortFragment.delegatedProperties2;
        switch (this.kind) {
            case 0 -> {
                Context ctx = fragment.v0();
                // A null number becomes an empty string, so the dialer still opens, just with no
                // digits.
                String pn = HealthDataUtils.normalizeNumber(resortItem);
                if (pn == null) {
                    pn = "";
                }
                // If the fragment returns no context, the click does nothing.
                if (ctx != null) {
                    // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                    // permission is needed.
                    ctx.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:".concat(pn))));
                }
            }
            default -> {
                String id = resortItem.id;
                // Passes null as the first argument, then the resort id and the fragment itself.
                fragment.getActionsHandler().handleResortAction(null, id, fragment);
            }
        }
    }
}
