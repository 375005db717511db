package com.zalmetix.slopes.ui.account;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the upsell row shown to accounts without a pass; most hooks only cast the holder
 * and do nothing else.
 */
public class AccountNoPassUpsellItem_ extends AccountNoPassUpsellItem implements GeneratedModel {

    @Override
    public final void A(E_2 h) {
        this.h = h;
    }

    @Override
    public final void B(Object obj) {
        super.K((ViewBindingHolder) obj);
    }

    @Override
    public final void G(B_2 holder) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) holder;
    }

    @Override
    public final void H(int i, B_2 holder) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) holder;
    }

    /**
     * Reports a failure if the model's state changed while it was being bound at position i.
     */
    @Override
    public final void a(int i, Object obj) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        C(i, "The model was changed during the bind call.");
    }

    @Override
    public final void b(int i, Object obj) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
        C(i, "The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void c(EpoxyController epoxyController) {
        epoxyController.addInternal(this);
        d(epoxyController);
    }

    /**
     * Compares only whether a click listener is set, not which one, so swapping listeners does not
     * count as a model change.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccountNoPassUpsellItem_) || !super.equals(obj)) {
            return false;
        }
        AccountNoPassUpsellItem_ accountNoPassUpsellItem_ = (AccountNoPassUpsellItem_) obj;
        return (this.clickListener == null) == (accountNoPassUpsellItem_.clickListener == null);
    }

    /**
     * Adds 1 for a present listener, matching equals, which only checks null versus non-null.
     */
    @Override
    public final int hashCode() {
        return (super.hashCode() * 28629151) + (this.clickListener != null ? 1 : 0);
    }

    /**
     * Returns this so the id setter can be chained with the concrete model type.
     */
    @Override
    public final F_2 o(long j) {
        super.o(j);
        return this;
    }

    @Override
    public final String toString() {
        return "AccountNoPassUpsellItem_{clickListener=" + this.clickListener + "}" + super.toString();
    }

    @Override
    public final void w(float f, float f2, int i, int i2, Object obj) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
    }

    @Override
    public final void x(int i, Object obj) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
    }
}
