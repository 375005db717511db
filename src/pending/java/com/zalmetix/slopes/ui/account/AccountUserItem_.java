/*
 * Adds itself to an EpoxyController and, when bound, passes the position and a message naming the
 * point of change to the validation call C. Equality, hashing and the debug text use the
 * superclass values plus userInfo and whether clickListener is set.
 */
package com.zalmetix.slopes.ui.account;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.model.UserInfo;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the signed-in user row, keyed on userInfo and on whether a click listener is
 * present.
 */
public class AccountUserItem_ extends AccountUserItem implements GeneratedModel {

    @Override
    public final void A(E_2 h) {
        this.h = h;
    }

    @Override
    public final void B(Object obj) {
        // The cast runs before the superclass K, so any holder that is not a ViewBindingHolder
        // throws ClassCastException here.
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
        // The cast result is unused; it works only as a type check, throwing before C runs if the
        // holder has another type.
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
        // The model is registered with the controller first; only then is the same controller
        // handed to d.
        epoxyController.addInternal(this);
        d(epoxyController);
    }

    /**
     * userInfo is compared by value, with two nulls counting as equal; the listener is compared
     * only by whether it is present.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AccountUserItem_) || !super.equals(obj)) {
            return false;
        }
        AccountUserItem_ accountUserItem_ = (AccountUserItem_) obj;
        UserInfo userInfo = this.userInfo;
        if (userInfo == null ? accountUserItem_.userInfo == null : userInfo.equals(accountUserItem_.userInfo)) {
            // Reached only once userInfo matches; a listener set on one model and null on the
            // other makes them unequal, while two different non-null listeners still count as
            // equal.
            return (this.clickListener == null) == (accountUserItem_.clickListener == null);
        }
        return false;
    }

    /**
     * Example: with a super hash of 1, userInfo null and a listener set, the result is 28629151*31
     * + 1, computed with int overflow.
     */
    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        UserInfo userInfo = this.userInfo;
        // The listener adds 1 only when present, which keeps the hash in step with equals, where
        // listeners count only by presence.
        return ((hashCode + (userInfo != null ? userInfo.hashCode() : 0)) * 31) + (this.clickListener != null ? 1 : 0);
    }

    @Override
    public final EpoxyModel o(long j) {
        super.o(j);
        // The result of super.o is dropped and this is returned, so the caller keeps the
        // AccountUserItem_ type.
        return this;
    }

    @Override
    public final String toString() {
        // Unlike the fixed-literal text of the sibling models, this prints the real userInfo and
        // listener, or "null" where unset.
        return "AccountUserItem_{userInfo=" + this.userInfo + ", clickListener=" + this.clickListener + "}" + super.toString();
    }

    @Override
    public final void w(float f, float f2, int i, int i2, Object obj) {
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
    }

    @Override
    public final void x(int i, Object obj) {
        // As in the other holder callbacks, only the cast happens; no other work is done.
        ViewBindingHolder viewBindingHolder = (ViewBindingHolder) obj;
    }
}
