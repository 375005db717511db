package com.zalmetix.slopes.ui.account;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the app info row; versionText is the only field of its own that takes part in
 * equality.
 */
public class SlopesInfoItem_ extends SlopesInfoItem implements GeneratedModel {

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
     * versionText is compared null-safely, so two models that both have a null version are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SlopesInfoItem_) || !super.equals(obj)) {
            return false;
        }
        SlopesInfoItem_ slopesInfoItem_ = (SlopesInfoItem_) obj;
        String str = this.versionText;
        String str2 = slopesInfoItem_.versionText;
        return str == null ? str2 == null : str.equals(str2);
    }

    /**
     * A null versionText adds 0 to the scaled super hash; no multiplier by 31 is applied because
     * only one field is mixed in.
     */
    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        String str = this.versionText;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public final F_2 o(long j) {
        super.o(j);
        return this;
    }

    @Override
    public final String toString() {
        return "SlopesInfoItem_{versionText=" + this.versionText + "}" + super.toString();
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
