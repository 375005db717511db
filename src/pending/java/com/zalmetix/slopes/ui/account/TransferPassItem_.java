/*
 * Subclass model whose overrides mostly cast the holder argument to ViewBindingHolder and do
 * nothing more, as in G, H, w and x. A sets h from its argument, B gives the cast holder to K, and
 * a and b give C the position plus a fixed message. c adds the model to the controller, then calls
 * d with it. Equality is the type check plus super.equals, and the hash is the base hash times a
 * fixed constant.
 */
package com.zalmetix.slopes.ui.account;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

public class TransferPassItem_ extends TransferPassItem implements GeneratedModel {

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
        // A holder that is not a ViewBindingHolder throws ClassCastException here; otherwise
        // nothing happens.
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
        // Adding comes before d, so d sees a controller that already contains this model.
        epoxyController.addInternal(this);
        d(epoxyController);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransferPassItem_) || !super.equals(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Because the factor is fixed, equal models keep equal hashes; int overflow wraps.
        return super.hashCode() * -1807454463;
    }

    @Override
    public final EpoxyModel o(long j) {
        super.o(j);
        return this;
    }

    @Override
    public final String toString() {
        // The listed values are a constant literal, so they read the same for every instance; only
        // super.toString() varies.
        return "TransferPassItem_{subtitle=null, loading=false, interactionEnabled=false, clickListener=null}" + super.toString();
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
