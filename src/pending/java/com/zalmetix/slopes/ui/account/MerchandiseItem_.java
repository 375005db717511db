package com.zalmetix.slopes.ui.account;

import app.merch.MerchItem;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for one merchandise row, keyed on merchItem and on whether a click listener is
 * present.
 */
public class MerchandiseItem_ extends MerchandiseItem implements GeneratedModel {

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
     * merchItem is compared null-safely by value; replacing one listener with another does not
     * make the models differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MerchandiseItem_) || !super.equals(obj)) {
            return false;
        }
        MerchandiseItem_ merchandiseItem_ = (MerchandiseItem_) obj;
        MerchItem merchItem = this.merchItem;
        if (merchItem == null ? merchandiseItem_.merchItem == null : merchItem.equals(merchandiseItem_.merchItem)) {
            return (this.clickListener == null) == (merchandiseItem_.clickListener == null);
        }
        return false;
    }

    /**
     * Combines the super hash, the merchItem hash (0 when null) and a 0/1 listener flag, matching
     * what equals checks.
     */
    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        MerchItem merchItem = this.merchItem;
        return ((hashCode + (merchItem != null ? merchItem.hashCode() : 0)) * 31) + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final F_2 o(long j) {
        super.o(j);
        return this;
    }

    @Override
    public final String toString() {
        return "MerchandiseItem_{merchItem=" + this.merchItem + ", clickListener=" + this.clickListener + "}" + super.toString();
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
